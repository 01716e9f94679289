/*
 * Shows low, base and high heart-rate numbers in an inflated row layout, and can show or hide its
 * centre section. Each setter writes its number as text, or "--" for 0. Only the two-argument XML
 * constructor inflates the layout and looks up the views that the setters and setCenterViewVisble
 * use.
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

public class LineStatisticHeartRateItemView extends LinearLayout {

    private View rootView;

    RelativeLayout centerView;

    private TextView highHeartText;
    private TextView lowHeartText;
    private TextView baseHeartText;


    public LineStatisticHeartRateItemView(Context context) {
        super(context);
    }

    public LineStatisticHeartRateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(context, R.layout.statistic_heartrate_llitem, this);
        initViews(null);
    }

    private void initViews(TypedArray typedArray) {

        lowHeartText = (TextView) rootView.findViewById(R.id.lowHeartValue);
        baseHeartText = (TextView) rootView.findViewById(R.id.baseHeartValue);
        highHeartText = (TextView) rootView.findViewById(R.id.highHeartValue);
        // This centre section is what setCenterViewVisble toggles; GONE also removes its space
        // from the layout, whereas INVISIBLE would keep it.
        centerView = (RelativeLayout) rootView.findViewById(R.id.rlCenter);
    }

    public void setCenterViewVisble(boolean visble) {
        if (visble) {
            centerView.setVisibility(View.VISIBLE);
        } else {
            centerView.setVisibility(View.GONE);
        }
    }

    public void setLowHeart(int value) {
        if (value == 0) {
            lowHeartText.setText("--");
        } else {
            lowHeartText.setText(String.valueOf(value));
        }
    }

    /**
     * Same zero rule as the other setters: 0 shows "--" and 72 shows "72".
     */
    public void setBaseHeart(int value) {
        if (value == 0) {
            baseHeartText.setText("--");
        } else {
            baseHeartText.setText(String.valueOf(value));
        }

    }

    public void setHighHeart(int value) {
        if (value == 0) {
            highHeartText.setText("--");
        } else {
            highHeartText.setText(String.valueOf(value));
        }

    }
}
