/*
 * Draws a one-day heart-rate line chart on a 288-slot time axis of five minutes per slot, with a
 * 24-segment hour axis, fixed bpm labels from 40 to 220 and a banded color gradient over the
 * series. setDailyList supplies parallel lists of bpm values and slot indices. onDraw lays out
 * both axes, then draws the series into an off-screen layer and masks it with the gradient. onDraw
 * stores startX and slotWidth, and onTouchEvent reuses them to map a finger x to a point, stores
 * it in selectedIndex and reports it through OnItemClicked. Drawing and touch code both read
 * values and indices by the same position, so indices must hold at least as many entries as
 * values.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.evvoza.sport.ProductList.utils.TimeUtil;
import com.evvoza.sport.R;
import com.evvoza.sport.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDetailLineChartBak2 extends View {
    /**
     * Receives the position in values of the point picked by a touch; hits on the last point
     * select it without calling this.
     */
    public interface OnItemClicked {
        void onItemClicked(int idx);
    }
    private Rect valueBounds;
    private OnItemClicked itemClickListener;

    Paint paint,fillPaint;
    Rect labelBounds;
    Bitmap topBitmap,bottomBitmap;
    DisplayMetrics displayMetrics;
    int topPadding;
    int defaultColor = 0xFFFFFFFF;
    int strokeWidth = dpToPx(1.5f);
    int gridColor = Color.rgb(0xE5,0xE5,0xE5);
    /**
     * Distance in x between consecutive slot indices, recomputed by drawLineSeries on each draw
     * and reused by the touch hit tests.
     */
    float slotWidth = 0;
    float viewWidth = 0;
    float chartHeight = 0;
    String goalText = "10000步";
    String touchLabel = "1000";
    String timeLabel = "00:00";
    private int minValue = 40;
    int maxValue = 220;
    /**
     * Caps plotted values, picks the gradient branch and decides whether a value label goes above
     * or below its point; drawYAxis resets it to 220 on every draw.
     */
    private int currentMax = 220;
    /**
     * X of slot 0, which is the left padding plus half of the hour-axis stepWidth, set in onDraw
     * before drawLineSeries replaces stepWidth.
     */
    float startX = 0;
    /**
     * Parallel lists: values[i] is the bpm drawn at slot indices[i].
     */
    List<Integer> values = new ArrayList<>();
    List<Integer> indices = new ArrayList<>();
    List<String> touchLabels = new ArrayList<>();
    List<String> timeLabels = new ArrayList<>();
    float iconOffsetX = dpToPx(2);
    float bottomY = 0;
    float axisY = 0;
    /**
     * Holds the hour-segment width while the axes are drawn, and the slot width minus gap once
     * drawLineSeries has run.
     */
    float stepWidth = 0;
    float gap = dpToPx(5);
    float plotBottom = 0;
    float plotTop = 0;
    /**
     * Lets onDraw ask for just one extra pass after the first draw that has data.
     */
    boolean redrawn = false;
    float dotRadius = dpToPx(2);
    float labelPadding = dpToPx(4);
    int unusedIndexA = -1;
    int unusedIndexB = -1;
    int[] zoneThresholds = new int[]{95, 130, 170};
    int[] levelThresholds = new int[]{75, 85, 95, 105};
    /**
     * Band colors, indexed from the lowest to the highest bpm band by drawFillGradient.
     */
    int[] gradientColors = new int[]{-11091005, -13770, -160977, -245206};
    private Context context;

    public void setPotPos(List l) {

    }

    public void setWeekDay(String day) {

    }

    public HeartRateDetailLineChartBak2(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeartRateDetailLineChartBak2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();

    }

    public void setOnItemClicked(OnItemClicked l) {
        itemClickListener = l;
    }

    private void init() {
        paint = new Paint();
        paint.setColor(defaultColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setAntiAlias(true);
        float dimension = dpToPx(12);
        paint.setTextSize(dimension);

        fillPaint = new Paint();
        fillPaint.setColor(defaultColor);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setAntiAlias(true);

        // onDraw recomputes viewWidth and chartHeight from the laid-out size before using them, so
        // the values read here are not used for drawing.
        viewWidth = getWidth();
        chartHeight = getHeight();

        int graphicsRes = R.mipmap.rectangle_top;
        topBitmap = BitmapFactory.decodeResource(getResources(), graphicsRes);
        int downRes = R.mipmap.rectangle_down;
        bottomBitmap = BitmapFactory.decodeResource(getResources(), downRes);

        // Measured once from the "00:00" text at 12dp; it sets every axis label offset and the
        // space kept under the axis line.
        labelBounds = new Rect();
        String weekDay = timeLabel;
        Paint paint1 = paint;
        int length = weekDay.length();
        paint1.getTextBounds(weekDay, 0, length, labelBounds);

        Object windowManager = context.getSystemService("window");

        WindowManager wm = (WindowManager) windowManager;
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);


        // Seven labels: drawTimeAxis uses entries 0 to 5 at every fourth hour segment and the last
        // entry at segment 23.
        timeLabels.add("00:00");
        timeLabels.add("04:00");
        timeLabels.add("08:00");
        timeLabels.add("12:00");
        timeLabels.add("16:00");
        timeLabels.add("20:00");
        timeLabels.add("23:59");
    }

    /**
     * Rounds half away from zero: at density 2.75, 1.5dp gives 4.125 + 0.5 = 4.625, truncated to
     * 4, and -1.5dp gives -4.
     */
    private int dpToPx(float value) {
        Resources resources = getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        float density = dm.density;
        int sign = (value >= 0.0f ? 1 : -1);
        float offset = 0.5f * sign;
        return (int) (value * density + offset);
    }



    /**
     * Lays out from the bottom up: the time-label baseline is at bottomY, the axis line one label
     * height plus 6dp above it, the plot bottom 2dp above the axis, and the plot top 4dp below the
     * top padding.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        viewWidth = width - paddingLeft - paddingRight;
        int height = getHeight();
        int paddingBottom = getPaddingBottom();
        bottomY = height - paddingBottom;
        axisY = (bottomY - labelBounds.height()) - dpToPx(6);
        // 24 hour segments separated by 23 gaps share the width; 1000px wide with a 10px gap gives
        // (1000 - 230) / 24 ≈ 32.1px per segment.
        float chartSpan = (viewWidth - gap * 23);
        stepWidth = (float) chartSpan / 24;

        topPadding = dpToPx(4);
        plotBottom = axisY - dpToPx(2);


        float paddingTop = (float) this.topPadding + (float) getPaddingTop();

        plotTop = paddingTop;
        chartHeight = plotBottom - plotTop;

        paint.setColor(defaultColor);

        // The axes come first because drawYAxis resets currentMax, which the series and gradient
        // read afterwards.
        drawTimeAxis(canvas);
        drawYAxis(canvas);
        // With null or empty values only the axes are drawn.
        if (this.values != null && this.values.size() >= 1) {

            int paddingLeft1 = getPaddingLeft();
            float step = (float) stepWidth / 2;

            float startX1 = (float) paddingLeft1 + step;
            startX = startX1;
            fillPaint.setColor(defaultColor);
            fillPaint.setStyle(Paint.Style.FILL);

            float top = getPaddingTop();
            int paddingLeft2 = getPaddingLeft();
            int width1 = getWidth();

            float left = paddingLeft2;
            float bottom = plotBottom;

            // The layer is bounded to the plot area and holds the series alone, so the gradient
            // pass composites against the series and not the axes; restoreToCount puts the result
            // back on the canvas.
            int layer = canvas.saveLayer(left, top, width1, bottom, fillPaint, Canvas.ALL_SAVE_FLAG);

            drawLineSeries(canvas);
            drawFillGradient(canvas);

            canvas.restoreToCount(layer);

            if (!redrawn) {
                // request one extra redraw after the first pass
                invalidate();
                redrawn = true;
            }
        }
    }

    //单独实现渐变颜色
    void drawFillGradient(Canvas canvas) {
        // Stops are bpm divided by currentMax along a gradient running from plotBottom (0) up to
        // the top padding (1); with currentMax 220, 105 maps to about 0.477 and 110 to 0.5, which
        // gives a short blend between bands.
        float percent105P = 105f / currentMax;
        float percent110P = 110f / currentMax;


        float percent130P = 130f / currentMax;
        float percent135P = 135f / currentMax;
        float percent150P = 150f / currentMax;
        float percent155P = 155f / currentMax;


        final PorterDuffXfermode xferMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        RectF rectF;
        LinearGradient lg1;

        float top = getPaddingTop();
        float left = getPaddingLeft();

        float right = getWidth();
        float bottom = plotBottom;


        rectF = new RectF(left, top, right, bottom);

        // The band count grows with currentMax: one color below 105, two below 130, three below
        // 150 and four from 150 up, blending over 105-110, 130-135 and 150-155.
        if (currentMax < 105) { //采用第一组配色方取部分
            int color = gradientColors[0];
            lg1 = new LinearGradient(left, plotBottom, left, top,
                    new int[]{color, color},
                    new float[]{0f, 1f}, Shader.TileMode.CLAMP);
            fillPaint.setShader(lg1);

        } else if (currentMax >= 105 && currentMax < 130) {//采用第二组
            int color1 = gradientColors[0];
            int color2 = gradientColors[1];
            lg1 = new LinearGradient(left, plotBottom, left, top,
                    new int[]{color1, color1, color2, color2},
                    new float[]{0f, percent105P, percent110P, 1f},
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(lg1);

        } else if (currentMax >= 130 && currentMax < 150) {//采用第三组
            int color1 = gradientColors[0];
            int color2 = gradientColors[1];
            int color3 = gradientColors[2];
            lg1 = new LinearGradient(left, plotBottom, left, top,
                    new int[]{color1, color1, color2, color2, color3, color3},
                    new float[]{0f, percent105P, percent110P, percent130P,
                            percent135P, 1f},
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(lg1);

        } else if (currentMax >= 150) {//采用第四组
            int color1 = gradientColors[0];
            int color2 = gradientColors[1];
            int color3 = gradientColors[2];
            int color4 = gradientColors[3];

            lg1 = new LinearGradient(left, plotBottom, left, top,
                    new int[]{color1, color1, color2, color2, color3, color3
                            , color4, color4},
                    new float[]{0f, percent105P, percent110P, percent130P
                            , percent135P, percent150P, percent155P, 1f},
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(lg1);
        }

        // DST_IN keeps the layer's pixels scaled by the rectangle's alpha, so nothing is added
        // outside the series already drawn; the xfermode is then cleared because fillPaint is
        // reused for dots and lines on later draws.
        fillPaint.setXfermode(xferMode);
        canvas.drawRect(rectF, fillPaint);

        fillPaint.setXfermode(null);
    }

    /**
     * Walks 24 segments left to right, each stepWidth long and followed by a gap. Labels start at
     * segments 0, 4, 8, 12, 16 and 20, and the last label at segment 23, each shifted left by a
     * third of the label width.
     */
    private void drawTimeAxis(Canvas canvas) {
        float startX = getPaddingLeft();
        float gap = startX;

        for (int i = 0; i < 24; i++) {
            canvas.drawLine(gap, axisY, gap + stepWidth, axisY, paint);

            if (i % 4 == 0 || i == 23) {
                if (i == 23) {
                    int index = timeLabels.size() - 1;
                    String text = timeLabels.get(index);
                    float x = gap - labelBounds.width() / 3;
                    canvas.drawText(text, x, bottomY, paint);
                    break;
                } else {
                    canvas.drawText(timeLabels.get(i / 4), gap - (float) labelBounds.width() / 3, bottomY, paint);
                }
            }
            gap = gap + stepWidth + this.gap;
        }
    }

    /**
     * Places 40, 85, 130, 175 and 220 linearly using y = plotBottom - (label - 40) / 180 *
     * chartHeight, so 40 sits on plotBottom, 130 halfway up and 220 on plotTop.
     */
    private void drawYAxis(Canvas canvas) {
        int minsX = getPaddingLeft();

        float axisX = minsX;
        // Reset to 220 on every draw, which overrides setGoalValue and setMAXVALUE before the
        // series is drawn.
        currentMax = 220;

        int[] yLabels = new int[]{40, 85, 130, 175, 220};


        for (int i = 0; i < 5; i++) {
            int i1 = yLabels[i];
            int colorStart = 40;
            int textY = i1 - colorStart;
            float range = 220.0f - 40.0f;


//            计算坐标值,就采用绝对坐标值的计算=绘制原点值+绘制高度 - 实际高度偏移量(percent即每值的单元高度)

            float chartHeight = this.chartHeight;
            float chartBottom = this.plotBottom;
            float textYY = chartBottom - (textY / range * chartHeight);
            float x = axisX - labelBounds.width() / 3;

            canvas.drawText(String.valueOf(yLabels[i]), x, textYY, paint);
        }

    }

    /**
     * Values are clamped to currentMax above and to minValue below, then y = plotBottom - (v - 40)
     * / 180 * chartHeight, so 130 bpm lands halfway up the plot.
     */
    private void drawLineSeries(Canvas canvas) {

        int dataCount = values.size();

        // 计算每个点的横向间距
        float totalWidth = viewWidth - gap * 287;
        stepWidth = (float) totalWidth / 288;
        slotWidth = stepWidth + gap;

        // A single point is drawn as a dot, or as its value label when it is the selected one.
        if (dataCount == 1) {
            // 只有一个点，直接画点（无线条）
            int cpuValue = values.get(0);

            if (cpuValue > currentMax) {
                cpuValue = currentMax;
            }
            int adjustedValue = cpuValue - minValue;

            if (adjustedValue < 0) {
                adjustedValue = 0;
            }

            float px = indexToX(indices.get(0));
            float py = plotBottom - (adjustedValue / (float) (maxValue - minValue)) * chartHeight;

            if (selectedIndex == 0) {
                drawValueLabel(canvas, px, py, values.get(0));
            } else {

                canvas.drawCircle(px, py, dotRadius, fillPaint);
            }
            return;
        }

        // 常规折线绘制（多个点）
        for (int i = 0; i < dataCount - 1; i++) {
            int value1 = values.get(i);
            int value2 = values.get(i + 1);

            if (value1 > currentMax) {
                value1 = currentMax;
            }
            int offset1 = value1 - minValue;
            if (offset1 < 0) {
                offset1 = 0;
            }

            if (value2 > currentMax) {
                value2 = currentMax;
            }

            int offset2 = value2 - minValue;
            if (offset2 < 0) {
                offset2 = 0;
            }

            float x1 = indexToX(indices.get(i));
            float x2 = indexToX(indices.get(i + 1));

            float y1 = plotBottom - (offset1 / (float) (maxValue - minValue)) * chartHeight;
            float y2 = plotBottom - (offset2 / (float) (maxValue - minValue)) * chartHeight;

            // Neighbours more than 5 slots apart are not joined. Instead, the right end gets a dot
            // when it is the last point, and the left end gets a dot when it is the first point or
            // lies more than 2 slots from its own left neighbour. With indices 10, 11, 20, the
            // pair 10-11 becomes a line and 11-20 only a dot at 20.
            if (indices.get(i + 1) - indices.get(i) > 5) {
                if (i == dataCount - 2) {
                    canvas.drawCircle(x2, y2, dotRadius, fillPaint);
                }
                if (i != 0) {// 从第二个数据点开始判断
                    if (indices.get(i) - indices.get(i - 1) > 2) {// 相隔超过两个点，则画一个点
                        canvas.drawCircle(x1, y1, dotRadius, fillPaint);
                    }
                } else {//如果是第一个数据点再画点
                    canvas.drawCircle(x1, y1, dotRadius, fillPaint);

                }
            } else {
                canvas.drawLine(x1, y1, x2, y2, fillPaint);
            }
        }

        // 绘制用户手指选中点的竖线
        if (selectedIndex >= 0) {
            int index = indices.get(selectedIndex);

            LogUtil.d("touchPos", selectedIndex + " index: " + indices.get(selectedIndex));

            int cpuVal = values.get(selectedIndex);
            float px = indexToX(indices.get(selectedIndex));
            float py = plotBottom - (cpuVal - minValue) / (float) (maxValue - minValue) * chartHeight;
            int i1 = index * 5;
            int v = i1 / 60;
            String padToEvenLength = TimeUtil.formatTwoDigits("" + v);
            int v1 = i1 % 60;

            String padToEvenLength1 = TimeUtil.formatTwoDigits("" + v1);
            String label = padToEvenLength + ":" + padToEvenLength1 + " (" + cpuVal + ")";
            Rect bounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), bounds);
            canvas.drawLine(px, plotBottom, px, plotBottom - chartHeight, paint); // 画选中竖线

            // From hour 20 on, the label is drawn to the left of the line instead of to the right.
            if (v >= 20) {
                canvas.drawText(label, px - bounds.width() - 2, py, paint);
            } else {
                canvas.drawText(label, px, py, paint);
            }
        }
    }

    /**
     * The bitmaps only supply sizes. x = px - bitmapWidth/2 + (bitmapWidth - textWidth)/2 reduces
     * to about px - textWidth/2, centring the text on the point. Values up to half of currentMax
     * put the text above the point and larger ones below it, so with currentMax 220, 110 goes
     * above and 111 below.
     */
    void drawValueLabel(Canvas canvas, float px, float py, int value) {
        touchLabel = String.valueOf(value);

        Rect bounds = new Rect();
        valueBounds = bounds;
        paint.getTextBounds(touchLabel, 0, touchLabel.length(), bounds);
        int extraWidth = topBitmap.getWidth() - bounds.width();
        int halfExtra = extraWidth / 2;
        float offset = (float) halfExtra;
        iconOffsetX = offset;
        if (value <= currentMax / 2) {
            float textY = py - labelPadding - bounds.height() + dpToPx(1);
            canvas.drawText(touchLabel, px - topBitmap.getWidth() / 2 + iconOffsetX, textY, paint);
        } else {
            float textY = py + bottomBitmap.getHeight() - labelPadding + dpToPx(5);
            canvas.drawText(touchLabel, px - bottomBitmap.getWidth() / 2 + iconOffsetX, textY, paint);
        }
    }

    /**
     * Uses startX and slotWidth from the last draw, so before the first onDraw every index maps to
     * 0.
     */
    private float indexToX(int index) {
        return startX + slotWidth * index;
    }

    public void setPotPosition(List<Integer> values) {
        // Each value keeps the slot at its place in indices; values past the last slot are not kept.
        int slots = indices == null ? 0 : indices.size();
        // subList gives a view over the caller's list, so later changes to that list show up here.
        this.values = values != null && values.size() > slots ? values.subList(0, slots) : values;
        invalidate();
    }

    /**
     * Replaces both parallel lists as given, nulls included. Null values make onDraw skip the
     * series and onTouchEvent ignore touches.
     */
    public void setDailyList(List values, List indices) {

        this.values = values;
        this.indices = indices;
        invalidate();

    }

    /**
     * Sets currentMax to twice the goal without invalidating; a goal of 90 gives 180.
     */
    public void setGoalValue(int goal) {
        String daily = getResources().getString(R.string.step);
        this.goalText = String.valueOf(goal + daily);
        this.currentMax = goal * 2;

    }

    /**
     * Does the reverse of setGoalValue: a max of 200 builds the goal text from 100, also without
     * invalidating.
     */
    public void setMAXVALUE(int maxValue) {
        this.currentMax = maxValue;
        String daily = getResources().getString(R.string.step);
        this.goalText = String.valueOf(maxValue / 2 + daily);

    }

    int selectedIndex = -1;



    /**
     * index must be -1 or a valid position in both values and indices before the next draw, since
     * drawLineSeries reads both at it; touchLabel changes only for positions inside touchLabels.
     */
    public void setTouchPos(int index) {
        selectedIndex = index;

        if (index >= 0 && index < touchLabels.size()) {
            touchLabel = touchLabels.get(index);
        }
        invalidate();

    }
    /**
     * Returning false on empty data stops the rest of the gesture from reaching this view;
     * otherwise every event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (values == null || values.isEmpty()) {
            return false;
        }
        int dataSize = values.size();
        // Cleared on every event. ACTION_UP and touches outside every range leave it at -1, while
        // the screen keeps the old selection until something else invalidates.
        selectedIndex = -1;
        List<Float> centerXList = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            float x = indexToX(indices.get(i));
            centerXList.add(x);
        }

        Boolean flag = true;

        LogUtil.d("touch", event.getAction() +" touch: " + selectedIndex);

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                flag = false;
                float touchX = event.getX();

                float hitRange = labelPadding;

                float lastX = centerXList.get(dataSize - 1);
                float tolerance = lastX - hitRange;

                // The last point owns x from labelPadding left of it to one slot right of it; each
                // earlier point i owns x from labelPadding left of itself to labelPadding left of
                // point i+1.
                if (touchX >= tolerance && touchX <= lastX + slotWidth) {
                    selectedIndex = dataSize - 1;


                    invalidate();

                } else {

                    for (int i = 0; i < dataSize - 1; i++) {
                        float startXX = centerXList.get(i) - hitRange;
                        float endX = centerXList.get(i + 1) - hitRange;
                        if (touchX >= startXX && touchX <= endX) {
                            selectedIndex = i;


                            invalidate();

                            if (itemClickListener != null) {
                                itemClickListener.onItemClicked(selectedIndex);
                            }
                            break;
                        }
                    }
                }

                break;
            // Repeats the ACTION_DOWN hit test, so the selection follows the finger and the
            // listener is called each time an earlier point is hit.
            case MotionEvent.ACTION_MOVE:

                flag = true;
                float touchX1 = event.getX();
                float lastX1 = centerXList.get(dataSize - 1);

                if(touchX1 >= lastX1 - labelPadding && touchX1 <= lastX1 + slotWidth) {
                    selectedIndex = dataSize - 1;
                    invalidate();

                }else {
                for (int i = 0; i < dataSize - 1; i++) {
                    float left = centerXList.get(i) - labelPadding;
                    float right = centerXList.get(i + 1) - labelPadding;
                    if (touchX1 >= left && touchX1 <= right) {
                        selectedIndex = i;


                        invalidate();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClicked(selectedIndex);
                        }

                        break;
                    }
                }

                }
                break;
            case MotionEvent.ACTION_UP:
                flag = false;
                break;
        }

        return true;
    }
}
