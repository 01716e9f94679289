/*
 * Shows challenge progress for each participant. Every InvitionResponse row gets the nickname, an
 * avatar loaded through BitmapUtil, the participant's total with a unit chosen by challengeType,
 * and a bar whose width follows that total. The bar fraction is the total divided by a fixed
 * target for each challenge type, capped at 1, so a full bar is 200 dp. The challenge type is
 * fixed at construction and applies to every row.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.List;

public class ChallengeProgresstAdapter extends BaseAdapter {

    private Context context;
    int challengeType;
    float screenWidth;
    List<InvitionResponse> responses;
    /**
     * Formats with one decimal place, e.g. 6.5 prints as 6.5 and 12.345 as 12.3.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public ChallengeProgresstAdapter(Context context, List<InvitionResponse> responses, int challengeType) {
        this.context = context;
        this.responses = responses;
        this.challengeType = challengeType;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Object getItem(int i) {
        return responses.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InvitionResponse response = responses.get(i);
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_channgeprogress, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // The fraction stays 0 for a challengeType outside 1 to 5. That gives a zero-width bar and
        // leaves the text as the recycled row had it.
        float tag = 0;
        switch (challengeType) {
            case 1:
                // Steps against 10000: a total of 5000 gives 0.5, so the bar is 100 dp wide.
                tag = response.total.intValue() / 10000f;
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));
                break;
            case 2:
                // Hours against 7: a total of 3.5 gives 0.5, and the text shows one decimal place.
                tag = response.total.floatValue() / 7f;
                viewHolder.txtFzHeart.setText(decimalFormat.format(response.total.floatValue()) + MyApplication.getAppContext().getString(R.string.hour));
                break;
            case 4:
                // Steps against 35000: a total of 17500 fills half the bar.
                tag = response.total.intValue() / 35000f;
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));
                break;
            case 5:
                // Steps against 25000: a total of 25000 or more fills the bar completely.
                tag = response.total.intValue() / 25000f;
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));
                break;
            case 3:
                // The total is shown divided by 1000, so 75000 appears as 75.0 with the bigcal
                // unit and fills half the bar (75000 / 150000).
                tag = response.total.intValue() / 150000f;
                viewHolder.txtFzHeart.setText(decimalFormat.format(response.total.intValue() / 1000f) + MyApplication.getAppContext().getString(R.string.bigcal));
                break;
        }
        // The cap keeps totals above the target from stretching the bar past 200 dp. For example,
        // 20000 steps in type 1 would otherwise give 400 dp.
        if (tag >= 1) {
            tag = 1;
        }
        // The cast assumes fzView's parent in item_channgeprogress is a RelativeLayout.
        // setLayoutParams is called again so that the changed width takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.fzView.getLayoutParams();
        // The fraction times 200 is in dp and is converted to pixels through DensityUtils.
        layoutParams.width = DensityUtils.dip2px(tag * 200);
        viewHolder.fzView.setLayoutParams(layoutParams);
        viewHolder.txtUserName.setText(response.nickName);
        BitmapUtil.loadBitmap(MyApplication.getAppContext(), response.avatar,
                R.mipmap.head_male, R.mipmap.head_male, viewHolder.head);
        return view;
    }


    class ViewHolder {
        @BindView(R.id.head)
        CircleImageView head;
        @BindView(R.id.fzView)
        View fzView;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtFzHeart)
        TextView txtFzHeart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
