/*
 * A LinearLayout row that shows four integer readings in TextViews and can show or hide a central
 * section. The attribute constructor inflates the row's layout and binds its views. Callers then
 * push values through the four setters. Each setter writes its value as text, or a dash
 * placeholder when the value is zero.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

public class LineStatisticBloodPressureItemView extends LinearLayout {

    private View rootView;

    RelativeLayout centerView;

    private TextView highHeartText;
    private TextView lowHeartText;

    private TextView highLowHeartText;
    private TextView lowHighHeartText;

    public LineStatisticBloodPressureItemView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and looks up the views, including centerView. The
     * setters and setCenterViewVisble rely on those fields.
     */
    public LineStatisticBloodPressureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as root attaches the layout's children directly to this view, and inflate
        // returns that root, so rootView refers to this view itself.
        rootView = View.inflate(context, R.layout.statistic_bloodpressure_llitem, this);
        initViews(null);
    }

    private void initViews(TypedArray typedArray) {

        // Each cast assumes the layout's view with that id has the cast type; a different type
        // throws ClassCastException during construction.
        lowHeartText = (TextView) rootView.findViewById(R.id.lowHeartValue);
        highHeartText = (TextView) rootView.findViewById(R.id.highHeartValue);

        lowHighHeartText = (TextView) rootView.findViewById(R.id.lowHighHeartValue);
        highLowHeartText = (TextView) rootView.findViewById(R.id.highlowHeartValue);
        centerView = (RelativeLayout) rootView.findViewById(R.id.rlCenter);
    }

    public void setCenterViewVisble(boolean visble) {
        if (visble) {
            centerView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden centre also gives up its space in the row.
            centerView.setVisibility(View.GONE);
        }
    }

    public void setLowHeart(int value) {
        // Zero is treated as no reading: setLowHeart(0) shows "--", setLowHeart(72) shows "72",
        // and negative values are printed unchanged.
        if (value == 0) {
            lowHeartText.setText("--");
        } else {
            lowHeartText.setText(String.valueOf(value));
        }
    }

    public void setLow_HighHeart(int value) {
        if (value == 0) {
            lowHighHeartText.setText("--");
        } else {
            lowHighHeartText.setText(String.valueOf(value));
        }
    }

    public void setHighHeart(int value) {
        if (value == 0) {
            highHeartText.setText("--");
        } else {
            highHeartText.setText(String.valueOf(value));
        }
    }

    public void setHigh_lowHeart(int value) {
        if (value == 0) {
            highLowHeartText.setText("--");
        } else {
            highLowHeartText.setText(String.valueOf(value));
        }
    }
}
