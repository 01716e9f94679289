package com.evvoza.sport.ui.homepage.sport;

import android.content.Context;
import android.util.AttributeSet;

import com.evvoza.sport.ui.widget.view.EnhanceTabLayout;

/**
 * The sport tab's row of sport types (run, walk, ride): the same tab strip as EnhanceTabLayout,
 * one title added at a time, a tab tap turning the pager.
 */
public class HomeEnTabLayout extends EnhanceTabLayout {

    public HomeEnTabLayout(Context context) {
        super(context);
    }

    public HomeEnTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
