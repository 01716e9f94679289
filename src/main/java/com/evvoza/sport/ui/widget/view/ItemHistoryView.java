/*
 * Inflates a value view and a label view into itself. The label is read once from the widgetLabel
 * XML attribute, and afterwards both texts change only through the two setters.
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
 * A figure of a finished exercise: value over label. The label comes from XML or setTextLabel.
 */
public class ItemHistoryView extends LinearLayout {

    private TextView txtValue;
    private TextView txtLabel;

    public ItemHistoryView(Context context) {
        this(context, null);
    }

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_itemhistory, this);
        txtValue = findViewById(R.id.itemValue);
        txtLabel = findViewById(R.id.itemLabel);
        // A view built in code has no attrs, so the label keeps the layout's own text until
        // setTextLabel is called.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemHistoryView);
            // A missing attribute yields null, which shows as empty text.
            txtLabel.setText(ta.getString(R.styleable.ItemHistoryView_widgetLabel));
            // The TypedArray is recycled once read, and it must not be used after this.
            ta.recycle();
        }
    }

    public void setTextLabel(String label) {
        txtLabel.setText(label);
    }

    public void setValue(String value) {
        txtValue.setText(value);
    }
}
