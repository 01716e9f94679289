/*
 * Inflates unclick_line_item into itself, copies the android:text attribute into the title, and
 * passes clicks on the rlUnClickLine child to whichever listener setOnItemClick installed last.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Plain settings row inflated from unclick_line_item: a title (android:text in XML) and an arrow,
 * with no pressed highlight. Taps on the row go to OnClickItemListener.
 */
public class UnClickLineItemView extends RelativeLayout {
    OnClickItemListener onClickItemListener;

    public UnClickLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = View.inflate(context, R.layout.unclick_line_item, this);
        // The TypedArray is recycled right after the one read. When the attribute is absent,
        // getString returns null and the title shows empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnClickLineItemView);
        ((TextView) rootView.findViewById(R.id.txtUnClickTitle)).setText(typedArray.getString(R.styleable.UnClickLineItemView_android_text));
        typedArray.recycle();
        // Clicks made before setOnItemClick, or after it is given null, do nothing.
        rootView.findViewById(R.id.rlUnClickLine).setOnClickListener(v -> {
            if (onClickItemListener != null)
                onClickItemListener.onItemClick();
        });
    }

    public void setOnItemClick(OnClickItemListener listener) {
        onClickItemListener = listener;
    }

    public interface OnClickItemListener {
        void onItemClick();
    }
}
