/*
 * Lists heart-rate records in the reverse of the order they are passed in. Each row shows the
 * record's currentRate and its testMomentTime formatted through TimeUtil.detailTimeToHmFormat. It
 * also shows an offLineTest label, visible only when the record has a non-empty heartTrendMap.
 * Both the constructor and setHeartRates reverse the given list in place, and a null list is
 * reported as having no rows.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.R;
import com.evvoza.sport.utils.TimeUtil;

import java.util.Collections;
import java.util.List;

public class HeartRateDetailListAdapter extends BaseAdapter {
    List<HeartRateModel> heartRates;

    private Context context;

    public HeartRateDetailListAdapter(Context context, List<HeartRateModel> heartRates) {
        this.context = context;
        this.heartRates = heartRates;
        // Reverses the caller's own list. Handing the same list to the constructor and then to
        // setHeartRates flips it back to its first order.
        if (heartRates != null) Collections.reverse(heartRates);

    }

    public void setHeartRates(List<HeartRateModel> heartRates) {
        this.heartRates = heartRates;
        // As in the constructor, the reversal happens before notifyDataSetChanged, so the redraw
        // already sees the new order.
        if (heartRates != null)
            Collections.reverse(heartRates);

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row while heartRates is
        // null.
        if (heartRates == null) {
            return 0;
        }
        return heartRates.size();
    }

    @Override
    public Object getItem(int i) {

        // Returns null instead of throwing when no list is set.
        return heartRates == null ? null : heartRates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupUtil groupUtil;

        // Only a new row is inflated and searched for its three text views; a recycled row reuses
        // the GroupUtil from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.heartrate_item_detail, null);
            groupUtil = new GroupUtil();
            groupUtil.heartValue = (TextView) view.findViewById(R.id.heartValue);
            groupUtil.heartTime = (TextView) view.findViewById(R.id.heartTime);
            groupUtil.offLineView = (TextView) view.findViewById(R.id.offLineTest);
            view.setTag(groupUtil);
        } else {
            groupUtil = (GroupUtil) view.getTag();
        }

        HeartRateModel model = heartRates.get(i);
        groupUtil.heartValue.setText(String.valueOf(model.currentRate));
       groupUtil.heartTime.setText(TimeUtil.detailTimeToHmFormat(model.testMomentTime));
        // Visibility is set in both branches, so a recycled row never keeps the label state of the
        // record it showed before.
        if (model.heartTrendMap == null || model.heartTrendMap.size() == 0) {
            groupUtil.offLineView.setVisibility(View.GONE);
        } else {
            groupUtil.offLineView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds the three row views in the row's tag so getView does not look them up again.
     */
    public class GroupUtil {
        TextView heartValue, heartTime, offLineView;
    }


}
