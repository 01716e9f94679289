/*
 * Abstract contract for horizontal scroll view adapters: subclasses report how many items there
 * are and build the view for each one. The constructor ignores its arguments and keeps no state.
 */
package com.evvoza.sport.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseHorizontalScrollViewAdapter {

    public BaseHorizontalScrollViewAdapter(Context context, List<String> mpickerList) {
    }

    /**
     * 获得所有的Item数量
     */
    public abstract int getCount();

    /**
     * 获得View
     */
    public abstract View getView(int position, View convertView, ViewGroup parent);
}
