/*
 * Three-tab header (day, week, month) inflated from statistic_title into this layout, where each
 * tab has its own underline view. A tap shows the tapped tab's underline, hides the other two, and
 * then notifies the listener if one is set. selectTab changes only the underlines and never calls
 * the listener, so a pager can reflect page changes here without a loop. selectDay goes through
 * performClick and so does both.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

public class LineModeTitleView extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView dayText,weekText,monthText;

    private View dayLine,weekLine,monthLine;

    public void setOnItemClick(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onDayClick();

        void onWeekClick();

        void onMonthClick();
    }

    /**
     * The listener is null until setOnItemClick is called; taps before then still move the
     * underline.
     */
    OnClickItemListener listener;

    public LineModeTitleView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout, so rootView is this view and the
        // ids resolve in bindViews.
        rootView = View.inflate(context, R.layout.statistic_title, this);
        bindViews(null);
    }

    public LineModeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(context, R.layout.statistic_title, this);
        bindViews(null);
    }


    private void bindViews(TypedArray typedArray) {
        dayText = rootView.findViewById(R.id.day);
        weekText = rootView.findViewById(R.id.week);
        monthText = rootView.findViewById(R.id.month);

        dayLine = rootView.findViewById(R.id.dayLine);
        weekLine = rootView.findViewById(R.id.weekLine);
        monthLine = rootView.findViewById(R.id.monthLine);

        dayText.setOnClickListener(this);
        weekText.setOnClickListener(this);
        monthText.setOnClickListener(this);
    }

    public void selectDay(){
        // performClick runs onClick as a real tap would, so the underline moves and onDayClick
        // fires.
        dayText.performClick();
    }

    /**
     * Indices 0, 1 and 2 mean day, week and month; any other value leaves the underlines as they
     * were.
     */
    public void selectTab(int index){
        if(index==0){
            dayLine.setVisibility(VISIBLE);
            monthLine.setVisibility(INVISIBLE);
            weekLine.setVisibility(INVISIBLE);
        }else if(index==1){
            dayLine.setVisibility(INVISIBLE);
            monthLine.setVisibility(INVISIBLE);
            weekLine.setVisibility(VISIBLE);
        }else if(index==2){
            dayLine.setVisibility(INVISIBLE);
            monthLine.setVisibility(VISIBLE);
            weekLine.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three tabs match no case. In each case the underline changes before
        // the callback, so the header already shows the new tab when the listener runs.
        switch (v.getId()) {
            case R.id.month:
                dayLine.setVisibility(INVISIBLE);
                monthLine.setVisibility(VISIBLE);
                weekLine.setVisibility(INVISIBLE);
                if(listener!=null)listener.onMonthClick();
                break;
            case R.id.day:
                dayLine.setVisibility(VISIBLE);
                monthLine.setVisibility(INVISIBLE);
                weekLine.setVisibility(INVISIBLE);
                if(listener!=null)listener.onDayClick();
                break;
            case R.id.week:
                dayLine.setVisibility(INVISIBLE);
                monthLine.setVisibility(INVISIBLE);
                weekLine.setVisibility(VISIBLE);
                if(listener!=null)listener.onWeekClick();
                break;
        }
    }

}
