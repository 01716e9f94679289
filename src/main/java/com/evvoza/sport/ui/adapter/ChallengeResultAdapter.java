/*
 * Shows a challenge's ranked results. Each row gets the participant's nickname, avatar, total with
 * a unit picked by challengeType, and a rank number computed from the row position plus
 * rankOffset. The list, type and offset are fixed at construction and there is no setter, so
 * showing different data means building a new adapter. Rows are recycled through a ButterKnife
 * ViewHolder kept as the view's tag.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.InvitionResponse;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.utils.BitmapUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ChallengeResultAdapter extends BaseAdapter {

    private Context context;
    int challengeType;
    /**
     * Added to the zero-based position to give the displayed rank, e.g. an offset of 4 makes row 0
     * show 4.
     */
    int rankOffset = 0;
    float screenWidth;
    List<InvitionResponse> responses;
    final DecimalFormat decimalFormat = new DecimalFormat("0.0");

    public ChallengeResultAdapter(Context context, List<InvitionResponse> responses, int challengeType, int rankOffset) {
        this.context = context;
        this.responses = responses;
        this.challengeType = challengeType;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.rankOffset = rankOffset;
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
            view = LayoutInflater.from(context).inflate(R.layout.item_channgerankresult, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();

        }
        // Types 1, 4 and 5 show whole steps, type 2 shows hours and type 3 shows the total divided
        // by 1000. Any other type leaves the recycled row's previous text.
        switch (challengeType) {
            case 1:
                response.total.intValue();
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));
                break;
            case 2:
                response.total.floatValue();
                // Hours go through Float's string form rather than decimalFormat, so 8 prints as
                // 8.0 and 7.25 as 7.25.
                viewHolder.txtFzHeart.setText(response.total.floatValue() + MyApplication.getAppContext().getString(R.string.hour));
                break;
            case 4:
                response.total.intValue();
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));
                break;
            case 5:
                response.total.intValue();
                viewHolder.txtFzHeart.setText(response.total.intValue() + MyApplication.getAppContext().getString(R.string.step));

                break;
            case 3:
                response.total.intValue();
                // A total of 12345 shows as 12.3 with the bigcal unit.
                viewHolder.txtFzHeart.setText(decimalFormat.format(response.total.intValue() / 1000f) + MyApplication.getAppContext().getString(R.string.bigcal));
                break;
        }
        viewHolder.txtUserName.setText(response.nickName);
        // Joining with an empty string passes text rather than an int, which setText would read as
        // a resource id. The sum is taken first, so position 2 with offset 1 shows 3.
        viewHolder.txtRankNum.setText(i + rankOffset + "");
        BitmapUtil.loadBitmap(MyApplication.getAppContext(), response.avatar,
                R.mipmap.head_male, R.mipmap.head_male, viewHolder.head);
        return view;
    }


    class ViewHolder {
        @BindView(R.id.head)
        CircleImageView head;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtFzHeart)
        TextView txtFzHeart;
        @BindView(R.id.txtRankNum)
        TextView txtRankNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
