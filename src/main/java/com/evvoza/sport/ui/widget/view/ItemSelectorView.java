/*
 * Inflates value, unit and label views into itself. Unit and label are fixed from XML at
 * construction, and only the value changes afterwards, through setValue.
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
 * One figure of the live sport screen: the value with its unit, and its label below (label and
 * unit from XML).
 */
public class ItemSelectorView extends LinearLayout {

    /**
     * Only the value view is kept in a field because label and unit are never updated after
     * construction.
     */
    private TextView txtValue;

    public ItemSelectorView(Context context) {
        this(context, null);
    }

    public ItemSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_itemselector, this);
        txtValue = findViewById(R.id.itemValue);
        TextView txtLabel = findViewById(R.id.itemLabel);
        // A view built in code has no attrs, so it keeps the layout's own label and unit texts.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemSelectorView);
            txtLabel.setText(ta.getString(R.styleable.ItemSelectorView_widgetLabel));
            ((TextView) findViewById(R.id.itemUnit)).setText(ta.getString(R.styleable.ItemSelectorView_widgetUnit));
            // The TypedArray is recycled after both reads, and it must not be touched afterwards.
            ta.recycle();
        }
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }
}
