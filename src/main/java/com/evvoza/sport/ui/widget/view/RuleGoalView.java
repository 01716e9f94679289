package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler for a repeat count: twenty units labelled 0, 5, 10 ... 100. The listener gets the value
 * in units, which the caller multiplies by five.
 */
public class RuleGoalView extends RuleTimeView {

    public RuleGoalView(Context context) {
        super(context);
        units = 20;
        labelStep = 5;
    }

    public RuleGoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        units = 20;
        labelStep = 5;
    }
}
