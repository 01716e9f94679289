/*
 * Draws date-and-calorie group headers for a vertically scrolling RecyclerView, using a map from
 * adapter position to CaloInfo to mark which items start a group. getItemOffsets reserves
 * headerHeight above each group-start item and dividerHeight above every other item. onDraw fills
 * those gaps with a header strip or a divider, and onDrawOver paints a copy of the current group's
 * header pinned at the top, sliding it up as the next group's header arrives. setHeaderHeight and
 * setCaloInfos supply the shared state; headerHeight starts at 0, so no header space appears until
 * it is set.
 */
package com.evvoza.sport.ui.homepage.step.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvoza.sport.R;
import com.evvoza.sport.entity.CaloInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * RecyclerView 悬浮条目装饰类
 */
public class FloatingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Paint textPaint; // 文字画笔
    private Paint bgPaint; // 背景画笔
    private int headerHeight; // 头部高度

    /**
     * Full font height from the metrics' top to bottom; together with textBottom it centres the
     * text baseline inside a header strip.
     */
    private float textHeight; // 文字高度
    private Drawable divider; // 分割线 Drawable
    private Context context;

    private float textBottom;
    /**
     * Keys are adapter positions of group-start items; every drawing and offset method reads this
     * map.
     */
    private Map<Integer, CaloInfo> caloInfos = new HashMap<>();
    private int sideMargin;//分割线左右距离
    private boolean floatingEnabled = true;//浮层显示
    private int dividerHeight;

    /**
     * 构造方法
     *
     * @param context       Context
     * @param bgColor       分割线颜色
     * @param marginDp      左右避让
     * @param dividerHeight 分割线高度
     */
    public FloatingItemDecoration(Context context, int bgColor, float marginDp, float dividerHeight) {

        // 获取分割线颜色
        divider = new ColorDrawable(bgColor);
        // dp 转 px
        this.sideMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp, context.getResources()
                .getDisplayMetrics());
        // Both dp values are converted to pixels once here; the divider offset and the divider
        // strip both use this pixel height.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources()
                .getDisplayMetrics());
        initPaints(context);
    }

    /**
     * 画笔初始化
     */
    private void initPaints(Context context) {
        this.context = context;
        // 文字画笔
        textPaint = new Paint();
        // 抗锯齿
        textPaint.setAntiAlias(true);
        // 文字大小
        textPaint.setTextSize(TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.getResources()
                        .getDisplayMetrics()));
        // 文字颜色
        textPaint.setColor(Color.WHITE);
        // 获取画笔字体高度
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textHeight = metrics.bottom - metrics.top;
        textBottom = metrics.bottom;
        // 背景画笔
        bgPaint = new Paint();
        // 抗锯齿
        bgPaint.setAntiAlias(true);
        // 背景颜色
        bgPaint.setColor(context.getResources().getColor(R.color.caloritem_color));
    }

    /**
     * onDraw(): recyclerView（ItemView）的 View 绘制前调用
     */

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        drawChildHeaders(canvas, parent);
    }

    /**
     * onDrawOver(): recyclerView（ItemView）的 View 绘制后调用<br>
     * 该方法主要绘制前景，覆盖在 View 之上<br>
     * 作用：显示悬浮栏，滑动时显示置顶
     */

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        if (!floatingEnabled) {
            return;
        }
        // 获取 RecyclerView 列表中第一个可见的条目
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // -1 means no item is visible, so nothing is pinned.
        if (position == -1) {
            return;
        }
        String date = findDateAt(position);
        // When no group start lies at or above the first visible item, there is no header to pin.
        if (TextUtils.isEmpty(date)) {
            return;
        }
        final boolean flag;
        View v;
        // When the next item belongs to a different group, the first visible item is the last one
        // of its group, and the pinned header is pushed up by the next group's header instead of
        // overlapping it.
        if (findDateAt(position + 1) != null && !date.equals(findDateAt(position + 1))) {//和下一条的日期不一样
            //防止下一个header侵入的处理
            v = parent.findViewHolderForAdapterPosition(position).itemView;
            // Example with no top padding: headerHeight 100 and an item bottom at 60 give a shift
            // of 60 - 100 = -40, so the pinned strip is drawn from -40 to 60 and ends flush with
            // the item's bottom.
            if (v.getTop() + v.getMeasuredHeight() < headerHeight) {
                //当item的边按进入RecyclerView的padding区域内,说明该item即将要被推出去,那么我们也应该跟着这个item一起平移出去(实际上是调用canvas的平移,然后在canvas平移后的坐标系上绘制Header)
                canvas.save();
                // flag=true标记需要restore
                flag = true;
                //开始平移,y轴方向平移的距离对应:这个itemView的bottom-整个header的高度
                canvas.translate(0, v.getTop() + v.getMeasuredHeight() - headerHeight);
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The pinned strip spans the width inside the side padding and sits headerHeight tall
        // below the top padding.
        int bottom = top + headerHeight;
        // 绘制浮层背景
        //把背景画上了,字是一定要画的
        canvas.drawRect(left, top, right, bottom, bgPaint);
        // 绘制文字
        float txtX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // Example: headerHeight 100, textHeight 50, textBottom 10 and a strip bottom of 100 give a
        // baseline of 100 - 25 - 10 = 65, so the text box runs from 25 to 75 and is centred.
        float txtY = bottom - (headerHeight - textHeight) / 2 - textBottom;//计算文字的基线位置
        canvas.drawText(date, txtX, txtY, textPaint);
        // The calorie text is right aligned: its measured width plus a 10dp margin is subtracted
        // from the view width.
        txtX = parent.getWidth() - textPaint.measureText(findCaloriesAt(position) + context.getString(R.string.calo)) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        canvas.drawText(findCaloriesAt(position) + context.getString(R.string.calo), txtX, txtY, textPaint);

        // Restoring only after a save keeps the save and restore calls balanced.
        if (flag) {
            // 还原 canvas
            canvas.restore();
        }
    }

    /**
     * outRect.set() 中的4个值：指定 View 的4个方向的偏移量，即 View 的4条边到内容区域的距离
     */

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // During removal animations the adapter position can be RecyclerView.NO_POSITION, which
        // has no map entry, so such an item gets the divider offset.
        int position = parent.getChildViewHolder(view).getAdapterPosition();
        if (caloInfos.containsKey(position)) {
            outRect.set(0, headerHeight, 0, 0);
        } else {
            outRect.set(0, dividerHeight, 0, 0);
        }

    }

    /**
     * 获取当前位置的日期标题
     *
     * @param position 位置
     */
    private String findDateAt(int position) {
        // Walks backward to the nearest group start at or before position; with starts at 0 and 5,
        // position 3 yields the date stored at 0. Returns null when there is no start at or below
        // position, including for negative input.
        while (position >= 0) {
            if (caloInfos.containsKey(position)) {
                return caloInfos.get(position).date;
            } else {
                position--;
            }
        }
        return null;
    }


    /**
     * 获取当前位置的卡路里
     *
     * @param position 位置
     */
    private String findCaloriesAt(int position) {
        // Same backward walk as findDateAt, but returns the group's calories as a string.
        while (position >= 0) {
            if (caloInfos.containsKey(position)) {
                return "" + caloInfos.get(position).calories;
            } else {
                position--;
            }
        }
        return null;
    }

    /**
     * 绘制悬停栏分界线
     *
     * @param canvas Canvas
     * @param parent 父布局
     */
    private void drawChildHeaders(Canvas canvas, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Layout position is used here, while getItemOffsets uses adapter position; the drawn
            // gap matches the reserved offset when the two agree.
            if (!caloInfos.containsKey(params.getViewLayoutPosition())) {
                // The divider fills the dividerHeight gap reserved directly above the child's top
                // margin.
                int bottom = child.getTop() - params.topMargin - dividerHeight;
                divider.setBounds(left, bottom, right, bottom + dividerHeight);
                divider.draw(canvas);
            } else {
                // Here bottom is the upper edge of the strip and top the lower edge, so the
                // rectangle spans headerHeight above the child's top-margin edge, matching the
                // offset from getItemOffsets.
                int bottom = child.getTop() - params.topMargin - headerHeight;
                int top = bottom + headerHeight;
                // 绘制文字
                float txtX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                canvas.drawRect(left, bottom, right, top, bgPaint);

                canvas.drawText(caloInfos.get(params.getViewLayoutPosition()).date, txtX, top - (headerHeight - textHeight) / 2 - textBottom, textPaint);
                txtX = parent.getWidth() - textPaint.measureText(caloInfos.get(params.getViewLayoutPosition()).calories + context.getString(R.string.calo)) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
                canvas.drawText(caloInfos.get(params.getViewLayoutPosition()).calories + context.getString(R.string.calo), txtX, top - (headerHeight - textHeight) / 2 - textBottom, textPaint);
            }


        }
    }

    public void setCaloInfos(Map<Integer, CaloInfo> caloInfos) {
        // Entries are copied into the decoration's own map after clearing it, so positions from an
        // earlier call don't linger and later changes to the caller's map are not seen.
        this.caloInfos.clear();
        this.caloInfos.putAll(caloInfos);
    }

    public void setHeaderHeight(int height) {
        // Height in pixels, used as given with no dp conversion.
        headerHeight = height;
    }
}
