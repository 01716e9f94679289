/*
 * Inflates a layout with value, unit and label into itself. It fills the label and unit once from
 * XML attributes and leaves the number to setValue.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * A total of the personal centre: the number with its unit, and the label (both from XML) below.
 */
public class MyDataItemView extends LinearLayout {

    private TextView txtValue;

    public MyDataItemView(Context context) {
        this(context, null);
    }

    public MyDataItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mydataitem, this);
        txtValue = findViewById(R.id.itemValue);
        // attrs is null when the view is built from code; the label and unit then keep the
        // layout's text.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyDataItemView);
            ((TextView) findViewById(R.id.itemLabel)).setText(ta.getString(R.styleable.MyDataItemView_widgetLabel));
            ((TextView) findViewById(R.id.itemUnit)).setText(ta.getString(R.styleable.MyDataItemView_widgetUnit));
            // The TypedArray is returned to its pool only after both strings have been read.
            ta.recycle();
        }
    }

    public void setValue(int value) {
        // Shown as a plain decimal without grouping; for example, 12345 becomes "12345".
        txtValue.setText(String.valueOf(value));
    }
}
