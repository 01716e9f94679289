/*
 * Draws a blood-oxygen line chart as a custom view: five evenly spaced integer labels on the left
 * axis, a row of bottom labels chosen by the slot count, and a line of filled points. Each point
 * takes its x from its slot number in dailyValues and its y from the matching reading in
 * pointValues. onDraw recomputes the whole layout on each pass and runs drawYLabels before
 * anything uses getXPosition, because drawYLabels sets leftOffset, the x of slot 0. Touches map an
 * x coordinate to a point index, store it and, for points before the last, pass it to
 * OnItemClicked.
 */
package com.evvoza.sport.ui.homepage.bloodoxyen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvoza.sport.R;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygenModeLineChart extends View {
    /**
     * 底部显示多少个item
     */
    public int bottomShowItemNum;
    Paint linePaint;
    Paint labelPaint;
    Paint textPaint;
    Rect textBounds;
    private Context context;
    int lineColor = 0xFFF5296C;
    int strokeWidth = dpToPx(1.5f);
    DisplayMetrics displayMetrics;
    float stepWidth = 0;
    float viewWidth = 0;
    float chartHeight = 0;
    String stepTargetText = "10000步";
    String selectedValueText = "1000"; //选中时的值
    String timeLabelText = "00:00";
    /**
     * Range used to place points; drawDataLines copies drawMin and drawMax from minValue and
     * maxValue on every draw.
     */
    private float drawMin = 90;
    float drawMax = 100;
    /**
     * Axis range: setDailyList sets it to 92..100, and drawYLabels resets it to 0..100 whenever
     * dailyValues is null or empty.
     */
    private float maxValue = 100;
    private float minValue = 0;
    /**
     * Set in drawYLabels to the padding plus the widest y label plus 2dp plus 5dp.
     */
    float leftOffset = 0;//最左侧偏移位置
    /**
     * Readings, in order. dailyValues holds the slot of each reading at the same index, so it must
     * be at least as long as pointValues.
     */
    List<Integer> pointValues = new ArrayList<>();
    List<Integer> dailyValues = new ArrayList<>();
    List<String> touchLabels = new ArrayList<>(); //选中时显示实际值的数组
    List<String> weekLabels = new ArrayList<>();  //周标签数
    float smallGap = dpToPx(2);
    int chartTop;
    float bottomY = 0;
    float labelBaselineY = 0;
    float columnWidth = 0; //每个柱子的宽度
    float columnGap = dpToPx(3);
    float baseY = 0; //底部线起始位置
    float chartTopY = 0; //图表绘制顶部起始位置
    float lineSpacing = dpToPx(3);
    float pointRadius = dpToPx(4); //数据点的半径
    int selectedIndex = -1;
    float touchSlop = 0;

    Rect pointBounds;

    public BloodOxygenModeLineChart(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public BloodOxygenModeLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * 点击事件的监听器
     */
    private OnItemClicked itemClickedListener;

    public void setOnItemClicked(OnItemClicked itemClickedListener) {
        this.itemClickedListener = itemClickedListener;
    }

    /**
     * getWidth and getHeight are still 0 here; onDraw recomputes both. The bounds of "00:00" give
     * the height of the bottom label band that onDraw reserves.
     */
    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dpToPx(12));
        labelPaint = new Paint();
        labelPaint.setColor(0x33000000);
        labelPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dpToPx(12));
        textPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(12));
        viewWidth = getWidth();
        chartHeight = getHeight();
        textBounds = new Rect();
        labelPaint.getTextBounds(timeLabelText, 0, timeLabelText.length(), textBounds);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * Rounds half away from zero; for example, 1.5dp at density 3 gives 4.5 + 0.5 = 5px.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width covers the y-label area too, since slots start at leftOffset. For example,
        // 700px wide, a 6px gap and 7 slots give a columnWidth of (700 - 36) / 7 ≈ 94.86 and a
        // stepWidth of ≈ 100.86.
        viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        //总宽度 viewWidth 平分
        bottomY = getHeight() - getPaddingBottom();
        labelBaselineY = bottomY - textBounds.height() - dpToPx(6);
        columnWidth = (viewWidth - columnGap * (bottomShowItemNum - 1)) / bottomShowItemNum; //每个柱子的宽度
        chartTop = dpToPx(4);
        baseY = labelBaselineY - dpToPx(2);
        chartTopY = getPaddingTop() + chartTop;
        // Plot height runs from 4dp below the top padding down to baseY, so a value at the top of
        // the range lands on chartTopY.
        chartHeight = baseY - chartTopY;
        stepWidth = columnWidth + columnGap;
        drawYLabels(canvas);
        drawXLabels(canvas);
        // With no readings, only the two axes' labels are drawn.
        if (pointValues == null || pointValues.size() < 1) {
            return;
        }
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.save();
        drawDataLines(canvas);
        canvas.restore();
    }

    /**
     * 多少个item
     *
     * @param count
     */
    public void setBottomShowItemNum(int count) {
        this.bottomShowItemNum = count;
    }

    /**
     * 绘制底部时间点
     *
     * @param canvas
     */
    private void drawXLabels(Canvas canvas) {
        // Rebuilt on every draw. Each label is centred on its slot x by subtracting half its
        // measured width, with its baseline at bottomY.
        weekLabels = new ArrayList<>();
        int col = bottomShowItemNum;
        Rect textBounds = new Rect();
        if (bottomShowItemNum == 7) {
            weekLabels.add(getResources().getString(R.string.mon));
            weekLabels.add(getResources().getString(R.string.tue));
            weekLabels.add(getResources().getString(R.string.wed));
            weekLabels.add(getResources().getString(R.string.thu));
            weekLabels.add(getResources().getString(R.string.fri));
            weekLabels.add(getResources().getString(R.string.sat));
            weekLabels.add(getResources().getString(R.string.sun));
            labelPaint.getTextBounds(weekLabels.get(0), 0, weekLabels.get(0).length(), textBounds);
            for (int i = 0; i < col; i++) {
                float xpos = getXPosition(i);
                canvas.drawText(weekLabels.get(i), xpos - labelPaint.measureText(weekLabels.get(i) + ""
                        // 文字水平居中
                        ) / 2, bottomY, labelPaint);
            }
        } else if (bottomShowItemNum == 12) {
            for (int i = 0; i < col; i++) {
                float xpos = getXPosition(i);
                canvas.drawText((i + 1) + "", xpos - labelPaint.measureText((i + 1) + ""
                        // 文字水平居中
                        ) / 2, bottomY, labelPaint);
            }
        } else if (bottomShowItemNum == 24) {
            for (int i = 0; i < col; i++) {
                float xpos = getXPosition(i);
                // With 24 slots, labels appear at hours 0, 6, 12, 18 and 23.
                if (i % 6 == 0 || i == col - 1) {
                    canvas.drawText(i + "", xpos - labelPaint.measureText(i + ""
                            // 文字水平居中
                            ) / 2, bottomY, labelPaint);
                }
            }
        } else {
            for (int i = 0; i < col; i++) {
                float xpos = getXPosition(i);
                // Any other count labels every fourth slot, counting from 1: with 31 slots, these
                // are 1, 5, 9 … 29.
                if (i % 4 == 0) {
                    canvas.drawText((i + 1) + "", xpos - labelPaint.measureText((i + 1) + ""
                            // 文字水平居中
                            ) / 2, bottomY, labelPaint);
                }
            }
        }
    }

    /**
     * Places five labels evenly over [minValue, maxValue] and cuts each to an int. With 92..100,
     * the labels are 92, 94, 96, 98 and 100.
     */
    private void drawYLabels(Canvas canvas) {
        float l = getPaddingLeft();
        if (dailyValues == null || dailyValues.size() == 0) {
            maxValue = 100;
            minValue = 0;
        }
        float max = maxValue;
        float min = minValue;
        float axis = max - min;
        float yLabelMidWidth = 0;
        float yLabelMaxWidth = 0;
        float a = min;
        float b = 1f * axis / (5 - 1) + min;
        float c = 2f * axis / (5 - 1) + min;
        float d = 3f * axis / (5 - 1) + min;
        float e = max;
        float[] lableNum = {a, b, c, d, e};
        for (int i = 0; i < lableNum.length; i++) {
            float width = labelPaint.measureText((int) lableNum[i] + "");
            if (yLabelMidWidth < width) {
                yLabelMidWidth = width;
            }
        }
        yLabelMaxWidth = yLabelMidWidth + dpToPx(2);
        //draw Y labels
        Rect ybounds = new Rect();
        labelPaint.getTextBounds(yLabelMidWidth + "", 0, (yLabelMidWidth + "").length(), ybounds);
        int ybheight = ybounds.height() / 2;
        for (int i = 0; i < lableNum.length; i++) {
            float width = labelPaint.measureText((int) lableNum[i] + "");
            // (v - min) / axis × chartHeight above baseY, so min lies on baseY and max lies on
            // chartTopY.
            float stopY = baseY - ((lableNum[i] - min) / axis * chartHeight);
            // Labels are right-aligned to a shared edge at padding plus the widest label plus 2dp.
            canvas.drawText((int) lableNum[i] + "", yLabelMaxWidth + l - width, stopY, labelPaint);
            float v = dpToPx(2);
        }
        leftOffset = getPaddingLeft() + yLabelMaxWidth + dpToPx(5);
    }

    /**
     * Readings above maxValue are clamped to maxValue, and readings below drawMin get posV 0, so
     * they sit on the baseline.
     */
    private void drawDataLines(Canvas canvas) {
        int pointCount = pointValues.size();
        maxValue = drawMax = maxValue;
        drawMin = minValue;
        if (pointCount == 1) {
            float value = pointValues.get(0).intValue() > maxValue ? maxValue : pointValues.get(0).intValue();
            float posV = value - drawMin < 0 ? 0 : value - drawMin;
            float stopX = getXPosition(dailyValues.get(0).intValue());
            // For example, with range 92 to 100, value 96 and chartHeight 200: 4 / 8 × 200 = 100px
            // above chartTopY + chartHeight.
            float stopY = chartTopY + chartHeight - posV / (drawMax - drawMin) * chartHeight;
            drawPoint(canvas, stopX, stopY, pointValues.get(0).intValue());
        } else {
            // Each segment draws its start point, and the last segment also draws its end point,
            // so every point is drawn once.
            for (int i = 0; i < pointCount - 1; i++) {
                float startV = pointValues.get(i).intValue() > maxValue ? maxValue : pointValues.get(i).intValue();
                float endV = pointValues.get(i + 1).intValue() > maxValue ? maxValue : pointValues.get(i + 1).intValue();
                float posStartV = startV - drawMin < 0 ? 0 : startV - drawMin;
                float posEndV = endV - drawMin < 0 ? 0 : endV - drawMin;
                float startX = getXPosition(dailyValues.get(i).intValue());
                float stopX = getXPosition(dailyValues.get(i + 1).intValue());
                float startY = chartTopY + chartHeight - posStartV / (drawMax - drawMin) * chartHeight;
                float stopY = chartTopY + chartHeight - posEndV / (drawMax - drawMin) * chartHeight;
                canvas.drawLine(startX, startY, stopX, stopY, linePaint);
                drawPoint(canvas, startX, startY, pointValues.get(i));
                if (i == pointCount - 2) {
                    drawPoint(canvas, stopX, stopY, pointValues.get(i + 1));
                }
            }
        }
    }

    /**
     * 绘制圆点
     */
    void drawPoint(Canvas canvas, float x, float y, float value) {
        // Replaces the shown text with the reading as a float string, for example 97 becomes
        // "97.0".
        this.selectedValueText = String.valueOf(value);
        pointBounds = new Rect();
        // Filled, because onDraw sets linePaint to FILL before drawing data.
        canvas.drawCircle(x, y, pointRadius, linePaint);
    }

    /**
     * For example, with leftOffset 60 and stepWidth 100.86, slot 3 lies at 60 + 302.58 = 362.58.
     */
    private float getXPosition(int week) {
        float xPos = leftOffset + stepWidth * week;
        System.out.println("xpos: " + xPos);
        return xPos;
    }

    /**
     * Only the values are replaced; each keeps the slot at its place in dailyValues, so values
     * past the last slot are not kept.
     */
    public void setPotPosition(List<Integer> pointValues) {
        // subList gives a view backed by the caller's list, so later changes to that list show
        // here.
        int slots = dailyValues == null ? 0 : dailyValues.size();
        this.pointValues = pointValues != null && pointValues.size() > slots ? pointValues.subList(0, slots) : pointValues;
        invalidate();
    }

    /**
     * 设置数据集合
     *
     * @param pointValues
     * @param dailyValues
     */
    public void setDailyList(List pointValues, List dailyValues) {
        this.pointValues = pointValues;
        this.dailyValues = dailyValues;
        maxValue = 100;
        minValue = 92;
        invalidate();
    }

    /**
     * 设置被点击的下标
     *
     * @param index
     */
    public void setTouchPos(int index) {
        selectedIndex = index;
        // touchLabels may hold no label for index; the text then stays as it was.
        if (index >= 0 && index < touchLabels.size()) {
            selectedValueText = touchLabels.get(index);
        }
        invalidate();
    }

    /**
     * 触摸事件处理（选中效果）
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pointValues == null) {
            return false;
        }
        int size = pointValues.size();
        if (size < 1) {
            return false;
        }
        // Screen x of each reading, taken from its slot in dailyValues.
        List<Float> itemPosList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            itemPosList.add(getXPosition(dailyValues.get(i).intValue()));
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // The last point claims from its x minus the radius to one full step to its right.
                // For example, with points at 100, 200 and 300, a radius of 8 and a step of 100, a
                // tap at 295 selects index 2.
                if (x >= itemPosList.get(size - 1) - pointRadius
                        && x <= itemPosList.get(size - 1) + stepWidth) {
                    selectedIndex = size - 1;
                    invalidate();
                } else {
                    // Point i claims from its own x minus the radius up to the next point's x
                    // minus the radius. In the example, a tap at 150 selects index 0.
                    for (int i = 0; i < size - 1; i++) {
                        if (x >= itemPosList.get(i) - pointRadius && x <= itemPosList.get(i + 1) - pointRadius) {
                            selectedIndex = i;
                            invalidate();
                            if (itemClickedListener != null) {
                                itemClickedListener.onItemSelected(selectedIndex);
                            }
                            break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float gestureX = event.getX();
                // During a drag, a hit on the last point updates only the selection, and the
                // listener is not called.
                if (gestureX >= itemPosList.get(size - 1) - pointRadius
                        && gestureX <= itemPosList.get(size - 1) + stepWidth) {
                    selectedIndex = size - 1;
                    invalidate();
                    return true;
                }
                for (int i = 0; i < size - 1; i++) {
                    if (gestureX >= itemPosList.get(i) - pointRadius && gestureX <= itemPosList.get(i + 1) - pointRadius) {
                        selectedIndex = i;
                        invalidate();
                        if (itemClickedListener != null) {
                            itemClickedListener.onItemSelected(selectedIndex);
                        }
                        return true;
                    }
                }
            // A move that hits no zone falls through to this break.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true for ACTION_DOWN keeps the move events of the same gesture coming to this
        // view.
        return true;
    }

    /**
     * item点击事件
     */
    public interface OnItemClicked {
        void onItemSelected(int position);
    }
}
