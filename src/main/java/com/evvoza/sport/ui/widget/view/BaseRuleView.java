/*
 * A plain View subclass that holds four public sizing values for ruler-style drawing (mark gap,
 * text gap, and small and large mark heights). All three constructors forward to View, and the
 * class draws nothing itself.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseRuleView extends View {
	/**
	 * The fields are public and mutable, so subclasses or callers can change them before drawing.
	 */
	public float gap = 20f;
	public float textGap = 10f;
	public float smallHeight = 11f;
	public float largeHeight = 27f;
	public BaseRuleView(Context context) {
		super(context);
	}

	public BaseRuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRuleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
