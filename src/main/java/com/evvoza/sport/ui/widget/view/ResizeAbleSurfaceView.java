/*
 * A SurfaceView that, once resize is called, reports the given size from onMeasure instead of the
 * parent's constraints. It also sets the same fixed buffer size on its holder.
 */
package com.evvoza.sport.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView
{
	/**
	 * -1 marks "not set", and until both fields hold another value, measuring is left to
	 * SurfaceView.
	 */
	private int mWidth = -1;
	private int mHeight = -1;

	public ResizeAbleSurfaceView(Context context)
	{
		super(context);
	}

	public ResizeAbleSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ResizeAbleSurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// After resize(640, 480) the view measures as 640 by 480, whatever the parent offers.
		if (mWidth != -1 && mHeight != -1)
		{
			setMeasuredDimension(mWidth, mHeight);
		} else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 重新设置SurfaceView的大小
	 * 
	 * @param w
	 *            目标宽度
	 * @param h
	 *            目标高度
	 */
	public void resize(int w, int h)
	{
		mWidth = w;
		mHeight = h;
		getHolder().setFixedSize(mWidth, mHeight); // 通过SurfaceHolder的setFixedSize()设置渲染缓冲区，可以达到修改大小的效果
		requestLayout(); // 在onMeasure函数中重设大小
		invalidate();
	}
}
