package com.evvoza.sport.ui.mypage.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Settings row inflated from set_line_item: an optional icon and a title (android:src and
 * android:text in XML) on the left, the current value and an arrow on the right. Taps on the row
 * go to OnClickItemListener.
 */
public class SetLineItemView extends RelativeLayout implements View.OnClickListener {
    private TextView valueText;
    OnClickItemListener onClickItemListener;

    public SetLineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = View.inflate(context, R.layout.set_line_item, this);
        ImageView icon = rootView.findViewById(R.id.ivSetLineIcon);
        TextView title = rootView.findViewById(R.id.txtSetLineTitle);
        valueText = rootView.findViewById(R.id.txtSetLineValue);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetLineItemView);
        title.setText(typedArray.getString(R.styleable.SetLineItemView_android_text));
        int iconResId = typedArray.getResourceId(R.styleable.SetLineItemView_android_src, -1);
        typedArray.recycle();
        // A row without an icon gives the space to the title.
        if (iconResId != -1) {
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(GONE);
        }
        rootView.findViewById(R.id.rlSetLine).setOnClickListener(this);
    }

    public void setOnItemClick(OnClickItemListener listener) {
        onClickItemListener = listener;
    }

    public void setValue(String value) {
        valueText.setText(value);
    }

    @Override
    public void onClick(View view) {
        if (onClickItemListener != null)
            onClickItemListener.onClick();
    }

    public interface OnClickItemListener {
        public void onClick();
    }
}
