package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evvoza.sport.R;

/**
 * Placeholder shown when a page failed to load; a tap anywhere on it asks for a reload.
 */
public class LoadErrorView extends LinearLayout {

    public LoadErrorView(Context context) {
        this(context, null);
    }

    public LoadErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_loaderror, this);
    }

    public void setOnReLoadView(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
