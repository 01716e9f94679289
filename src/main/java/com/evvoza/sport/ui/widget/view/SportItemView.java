/*
 * Inflates one stat tile into itself and fills icon, label and unit from XML attributes once, at
 * construction. After that, code can change only the value and unit texts. The two TextView fields
 * are looked up once and reused by both setters.
 */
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
 * A figure of the step statistics: icon, value with unit, and label. The unit can change in code
 * (km or miles).
 */
public class SportItemView extends LinearLayout {

    private TextView txtValue;
    private TextView txtUnit;

    public SportItemView(Context context) {
        this(context, null);
    }

    public SportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children directly, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_sportitem, this);
        txtValue = findViewById(R.id.itemValue);
        txtUnit = findViewById(R.id.itemUnit);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SportItemView);
            int icon = ta.getResourceId(R.styleable.SportItemView_widgetIcon, 0);
            // A resource id of 0 means the attribute was not given, and the layout's own image
            // stays.
            if (icon != 0)
                ((ImageView) findViewById(R.id.itemIcon)).setImageResource(icon);
            ((TextView) findViewById(R.id.itemLabel)).setText(ta.getString(R.styleable.SportItemView_widgetLabel));
            txtUnit.setText(ta.getString(R.styleable.SportItemView_widgetUnit));
            // The TypedArray has to be recycled after the last read; when attrs is null none is
            // obtained, and label and unit keep the layout's texts.
            ta.recycle();
        }
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }

    public void setUnitValue(String unit) {
        txtUnit.setText(unit);
    }
}
