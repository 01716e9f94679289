/*
 * Inflates a title-and-switch row, takes the title from the widgetLabel XML attribute, and passes
 * only click-driven switch changes to one OnCheckItemClick listener.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Settings row with a title and a switch. Only a user's tap is reported, with the new state;
 * setChecked from code reports nothing.
 */
public class LineSwitchItemView extends RelativeLayout {

    private CompoundButton switchView;
    private OnCheckItemClick onCheckItemClick;

    public LineSwitchItemView(Context context) {
        this(context, null);
    }

    public LineSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_lineswitch, this);
        switchView = findViewById(R.id.itemSwitch);
        // attrs is null when the view is built from code, and the label then keeps the layout's
        // own text.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineSwitchItemView);
            ((TextView) findViewById(R.id.itemLabel)).setText(ta.getString(R.styleable.LineSwitchItemView_widgetLabel));
            ta.recycle();
        }
        // This is a click listener, not a checked-change listener. CompoundButton toggles itself
        // before calling it, so isChecked already holds the new state, while setChecked never
        // reaches here.
        switchView.setOnClickListener(v -> {
            if (onCheckItemClick != null)
                onCheckItemClick.onCheck(switchView.isChecked());
        });
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnCheckItemClick(OnCheckItemClick listener) {
        onCheckItemClick = listener;
    }

    public interface OnCheckItemClick {
        void onCheck(boolean check);
    }
}
