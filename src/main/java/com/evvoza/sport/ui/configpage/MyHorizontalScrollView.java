/*
 * Turns a horizontal scroll view into a snapping picker: it fills itself from an adapter and
 * centers whichever item is chosen. fillViews rebuilds the inner LinearLayout as three invisible
 * padding views, then one view per adapter item, then three more padding views. When a finger
 * lifts, scrollChecker starts and polls scrollX every 50 ms until the value stops changing. It
 * then goes through scrollListener to onScrollIdle, which picks the item under the center slot.
 * Taps and clickLastVisibleItem reach the same onItemSelected, which recolors every item, scrolls
 * the chosen one to the center and reports its adapter position.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.adapter.BaseHorizontalScrollViewAdapter;

import java.util.HashMap;
import java.util.Map;

public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    private int screenWidth;          //屏幕宽度
    private int pageSize = 7;        //一页最多提供的控件个数
    /**
     * Starts far from any reachable scroll offset, so the first scrollChecker run after a lift
     * does not count as idle.
     */
    private int currentX = -9999999;  //当前的x
    private LinearLayout childContainer;
    private ScrollType scrollType = ScrollType.IDLE;
    private Handler handler = new Handler();
    private int childWidth;
    private BaseHorizontalScrollViewAdapter adapter;
    private ScrollViewListener scrollListener;
    private Map<View, Integer> viewPositions = new HashMap<>();

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        handler = new Handler();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        scrollListener = new ScrollViewListener() {
            @Override
            public void onScrollStateChanged(ScrollType scrollType) {
                if (scrollType == ScrollType.IDLE) {
                    onScrollIdle();
                }
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The container is refreshed on every measure; the scroll view's only child must be a
        // LinearLayout or this cast throws.
        childContainer = (LinearLayout) getChildAt(0);
    }

    /**
     * The layout child must already exist, because fillViews empties and refills it straight away.
     */
    public void setAdatper(BaseHorizontalScrollViewAdapter adapter) {
        this.adapter = adapter;
        childContainer = (LinearLayout) getChildAt(0);
        pageSize = 7;
        fillViews();
    }

    /**
     * 初始化数据
     */
    public void fillViews() {
        childContainer = (LinearLayout) getChildAt(0);
        childContainer.removeAllViews();
        viewPositions.clear();

        // Seven slots per screen width. For example, a 1080 px screen gives 154 px, the divisor
        // onScrollIdle uses to turn a scroll offset into a slot index.
        childWidth = screenWidth / 7;

        //前面预留3个空控件
        for (int i = 0; i < 3; i++) {
            View view = adapter.getView(0, null, childContainer);
            view.setVisibility(INVISIBLE);
            view.setEnabled(false);
            childContainer.addView(view);
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, childContainer);
            child.setOnClickListener(this);
            childContainer.addView(child);
            // Only real items are keyed, so the map gives back the adapter index that
            // onItemSelected reports.
            viewPositions.put(child, i);
        }

        //后面预留3个空控件
        for (int i = 0; i < 3; i++) {
            View view = adapter.getView(0, null, childContainer);
            view.setEnabled(false);
            view.setVisibility(INVISIBLE);
            childContainer.addView(view);
        }

        System.out.println("mChildWidth: " + childWidth);

    }


    /**
     * 滚动停止时被调用
     */
    public void onScrollIdle() {
        // The result is the index of the leftmost visible slot, and adding 3 reaches the center
        // slot. Because there are three leading padding views, that child index equals the adapter
        // position when items are childWidth wide. For example, scrollX 462 / 154 = 3 selects
        // child 6, which is adapter item 3.
        int position = getScrollX() / childWidth;
        onItemSelected(childContainer.getChildAt(position + 3));
        System.out.println("position: " + position);
    }

    public void clickLastVisibleItem() {
        childContainer = (LinearLayout) getChildAt(0);
        int count = childContainer.getChildCount();
        // Skips the three trailing padding views. With 5 items, count is 11 and index 7 is item 4;
        // performClick goes through onClick to onItemSelected.
        int position = count - 3 - 1;
        if (count < 4) return;
        View view = childContainer.getChildAt(position);
        view.performClick();
    }

    /**
     * 条目被选中的时候
     *
     * @param child 被选中的条目
     */
    public void onItemSelected(View child) {
        // Without a listener, nothing is recolored or centered.
        if (onItemClickListener != null) {
            for (int i = 0; i < childContainer.getChildCount(); i++) {
                // Every child, padding included, is cast to TextView, so the adapter must return
                // TextViews.
                childContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.bgColor));

                ((TextView) childContainer.getChildAt(i)).setTextColor(0xdf000000);
            }
            // Puts the child's center at the screen center. For example, left 616, width 154 and
            // screen 1080 give 616 + 77 - 540 = 153.
            smoothScrollTo(child.getLeft() + child.getMeasuredWidth() / 2 - screenWidth / 2, 0);
            try {
                // Exceptions from the position lookup or the listener are printed rather than
                // thrown out of the click or scroll handling.
                onItemClickListener.onItemClick(child, viewPositions.get(child));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int position = getScrollX() / childWidth;
        System.out.println("position: " + position);
    }

    @Override
    public void onClick(View v) {
        onItemSelected(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            // Dragging cancels any pending poll, so idle detection starts only after the finger
            // lifts.
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                handler.removeCallbacks(scrollChecker);
                break;
            case MotionEvent.ACTION_UP:
                // The first run either records scrollX or, if nothing moved since the last idle
                // report, reports idle at once.
                handler.post(scrollChecker);
                break;
        }
        return super.onTouchEvent(ev);
    }

    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            System.out.println("getScrollX: " + getScrollX() + " currentX:" + currentX);
            // Two equal readings 50 ms apart mean the scroll has stopped. Polling ends and
            // onScrollIdle runs through the listener set in the constructor.
            if (getScrollX() == currentX) {
                scrollType = ScrollType.IDLE;
                handler.removeCallbacks(this);
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                return;
            } else {
                scrollType = ScrollType.FLING;
                currentX = getScrollX();
            }
            handler.postDelayed(this, 50);
        }
    };

    enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface ScrollViewListener {
        void onScrollStateChanged(ScrollType scrollType);
    }
}
