package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvoza.sport.app.MyApplication;

/**
 * TextView drawn in the app's regular font once MainActivity has loaded it; until then it keeps
 * the system font.
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (MyApplication.regularTypeface != null) {
            setTypeface(MyApplication.regularTypeface);
        }
    }
}
