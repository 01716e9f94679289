package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Row of one sport in the exercise totals: icon and name, then two values each with its unit
 * (time or distance, and calories). Icon, name and units come from XML.
 */
public class MyDetailDataItemView extends LinearLayout {

    private TextView txtValue1;
    private TextView txtValue2;

    public MyDetailDataItemView(Context context) {
        this(context, null);
    }

    public MyDetailDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mydetaildataitem, this);
        txtValue1 = findViewById(R.id.itemValue);
        txtValue2 = findViewById(R.id.itemValue2);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyDetailDataItemView);
            int icon = ta.getResourceId(R.styleable.MyDetailDataItemView_widgetIcon, 0);
            if (icon != 0)
                ((ImageView) findViewById(R.id.itemIcon)).setImageResource(icon);
            ((TextView) findViewById(R.id.itemLabel)).setText(ta.getString(R.styleable.MyDetailDataItemView_widgetLabel));
            ((TextView) findViewById(R.id.itemUnit)).setText(ta.getString(R.styleable.MyDetailDataItemView_widgetUnit));
            ((TextView) findViewById(R.id.itemUnit2)).setText(ta.getString(R.styleable.MyDetailDataItemView_widgetUnit2));
            ta.recycle();
        }
    }

    public void setValue1(String value) {
        txtValue1.setText(value);
    }

    public void setValue2(String value) {
        txtValue2.setText(value);
    }

    /**
     * Replaces the first value's unit (e.g. miles instead of km).
     */
    public void setUnit1(String unit) {
        ((TextView) findViewById(R.id.itemUnit)).setText(unit);
    }
}
