/*
 * Shows one list row per SingleCircleData entry, in the reverse of the caller's order. Each row
 * shows the number, calories, steps, a duration split into hours, minutes and seconds, the average
 * heart value and a distance with one decimal. The mode given to the constructor decides which of
 * these values are then overwritten with "--". In mode 3 the ExerciseData also decides whether
 * distance is blanked.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.SingleCircleData;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class CircleStaticAdapter extends BaseAdapter {
    private Context context;
    private List<SingleCircleData> circleList;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    ExerciseData exerciseData;
    /**
     * Only 3 and 4 change what getView shows; any other value leaves every field as filled.
     */
    int mode;

    public CircleStaticAdapter(Context context, List<SingleCircleData> circleList , int mode , ExerciseData exerciseData) {
        // Reverses the caller's own list in place, so the caller sees the new order too, and
        // position 0 is its former last entry.
        Collections.reverse(circleList);
        this.context = context;
        this.circleList = circleList;

        this.mode = mode;
        this.exerciseData = exerciseData;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (circleList == null) return 0;
        return circleList.size();
    }

    @Override
    public Object getItem(int i) {


        return circleList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SingleCircleData data = circleList.get(position);
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.circle_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.txtCircle.setText(data.getNumber() + "");
        viewHolder.txtCaloies.setText(data.getCalories() + "");
        viewHolder.txtStep.setText(data.getStep() + "");
        // The parts are not zero-padded. For a duration of 3725: 3725/3600 = 1, 3725%3600/60 = 2
        // and 3725%60 = 5, shown as 1:2:5.
        viewHolder.txtTime.setText(data.getDuration() / 3600 + ":" + data.getDuration() % 3600 / 60 + ":" + data.getDuration() % 60);
        viewHolder.txtAvgHeart.setText(data.getAvgHeart() + "");
        // When the inch setting is on, the value divided by 1000 goes through Utils.km2yl before
        // formatting. Either way the "0.0" pattern keeps one decimal, so 2500 becomes 2.5.
        if (AppArgs.getInstance(context).getIsInch()) {
            viewHolder.txtDistance.setText(decimalFormat.format(Utils.km2yl(data.getDistance() / 1000.0f)) + "");
        } else {
            viewHolder.txtDistance.setText(decimalFormat.format(data.getDistance() / 1000.0f) + "");
        }

        // These checks must come after the normal filling because they overwrite texts already
        // set. In mode 3, exerciseData must be non-null, and distance is blanked only when
        // detailDeviceType is exactly "xiaomi" and latLngs is null or empty.
        if(mode==3){
            viewHolder.txtStep.setText("--");
            if ("xiaomi".equals(exerciseData.detailDeviceType) && TextUtils.isEmpty(exerciseData.latLngs)) {
                viewHolder.txtDistance.setText("--");
            }
        }
        // Mode 4 blanks both steps and distance without reading exerciseData.
        if(mode==4){
            viewHolder.txtStep.setText("--");
            viewHolder.txtDistance.setText("--");
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.txtCircle)
        TextView txtCircle;
        @BindView(R.id.txtTime)
        TextView txtTime;
        @BindView(R.id.txtStep)
        TextView txtStep;
        @BindView(R.id.txtCaloies)
        TextView txtCaloies;
        @BindView(R.id.txtDistance)
        TextView txtDistance;
        @BindView(R.id.txtAvgHeart)
        TextView txtAvgHeart;
        @BindView(R.id.llBg)
        LinearLayout llBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
