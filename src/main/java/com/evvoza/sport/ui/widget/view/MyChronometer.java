package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.evvoza.sport.app.MyApplication;

/**
 * Chronometer in the app's regular font (once loaded). The sport screens write the elapsed time
 * into it themselves; started, it counts from its base like any Chronometer.
 */
public class MyChronometer extends Chronometer {

    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.regularTypeface != null) {
            setTypeface(MyApplication.regularTypeface);
        }
    }
}
