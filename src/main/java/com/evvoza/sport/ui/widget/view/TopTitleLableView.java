/*
 * Inflates a title bar layout into itself and keeps references to its container, back, title and
 * finish views, exposing some of them so callers can restyle them. The title text comes from the
 * widgetLabel XML attribute or, later, from setLabelTitleValue. Clicks go through two optional
 * listeners held in fields. The click handlers read those fields only when clicked, so listeners
 * can be set or replaced at any time after construction.
 */
package com.evvoza.sport.ui.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvoza.sport.R;

/**
 * Title bar with a back view, a centred title and a finish text on the right (hidden until asked
 * for). Without an OnBackListener the back view finishes the activity it sits in.
 */
public class TopTitleLableView extends RelativeLayout {

    private RelativeLayout titleRl;
    private TextView backView;
    private TextView titleView;
    private TextView finishView;
    private OnBackListener onBackListener;
    private OnFinishListener onFinishListener;

    public TopTitleLableView(Context context) {
        this(context, null);
    }

    public TopTitleLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.view_toptitle, this);
        titleRl = view.findViewById(R.id.titleRl);
        backView = view.findViewById(R.id.titleBack);
        titleView = view.findViewById(R.id.titleText);
        finishView = view.findViewById(R.id.titleFinish);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopTitleLableView);
            // getString returns null when the attribute is absent, and TextView shows a null text
            // as empty.
            titleView.setText(ta.getString(R.styleable.TopTitleLableView_widgetLabel));
            ta.recycle();
        }
        // With no listener, finishing only happens when the view's context is itself an Activity;
        // a wrapper around one, or any other context, makes the back click do nothing.
        backView.setOnClickListener(v -> {
            if (onBackListener != null) {
                onBackListener.onClick();
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        // A finish click with no listener set is ignored.
        finishView.setOnClickListener(v -> {
            if (onFinishListener != null)
                onFinishListener.onFinishClick();
        });
    }

    public View getBackView() {
        return backView;
    }

    public RelativeLayout getTitleRl() {
        return titleRl;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setLabelTitleValue(String title) {
        titleView.setText(title);
    }

    public void setIsFinishVisiable(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden finish view takes no room in the RelativeLayout.
        finishView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackListener(OnBackListener listener) {
        onBackListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public interface OnBackListener {
        void onClick();
    }

    public interface OnFinishListener {
        void onFinishClick();
    }
}
