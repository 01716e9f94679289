/*
 * Draws a blood-pressure bar chart: a column of Y labels from 30 to 210, X labels chosen by
 * bottomItemCount, and one bar per reading spanning from its low value up to its high value.
 * setDailyList supplies three parallel lists and invalidates; onDraw derives the layout fields,
 * draws the Y labels first because they set originX, which indexToX uses for X labels and bars,
 * and finally paints a vertical gradient with SRC_IN so the bar pixels take colour by height.
 */
package com.evvoza.sport.ui.homepage.bloodpressure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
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

import com.evvoza.sport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailBloodPressureChart extends View {
    // Colors
    int primaryColor = (0xff434343);
    int secondaryColor = (0xffeb5f12);
    int strokeWidthPx = dpToPx(1.0f);

    float columnStep = 0f;

    // Paints for drawing
    Paint linePaint;
    Paint barPaint;
    Path path;

    float contentWidth = 0f;
    float chartHeight = 0f;

    String sampleLabel = "00:00";
    Rect labelBounds;

    /**
     * Top of the value scale: a bar's height is value / maxValue of chartHeight, and readings
     * above it are clamped to it.
     */
    private int maxValue = 210;

    /**
     * Value on a 210 scale where the gradient begins; with 420 px of chart height and no top
     * padding it sits at y = 420 - 30/210 × 420 = 360.
     */
    private int gradientStop = 30;


    float leftPadding = 0f;

    /**
     * Parallel lists filled by setDailyList: position i holds the high value, the low value and
     * the column index of one bar.
     */
    List<Integer> dailyValues = new ArrayList<>();
    List<Integer> dailyIndexes = new ArrayList<>();
    List<Integer> dailyBottoms = new ArrayList<>();
    List<String> bottomLabels = new ArrayList<>();


    DisplayMetrics displayMetrics;

    PathEffect dashEffect;

    Paint gridPaint;
    float gridStrokeWidth = dpToPx(1.0f);
    String maxLabel = "10000step";
    private Rect valueTextBounds;
    private Context context;
    private float topMargin = dpToPx(4);
    Paint axisPaint;
    float labelBaselineOffset = dpToPx(8);
    float baselineY = 0f;
    float labelY = 0f;
    float barGap = dpToPx(4);
    float barWidth = dpToPx(3);
    float chartBottom = 0f;
    float chartTop = 0f;

    /**
     * Column count across the width; 24 and 7 select the hour and weekday label sets in
     * drawXAxisLabels.
     */
    public int bottomItemCount = 24;
    float originX = 0f;
    DecimalFormat valueFormat = new DecimalFormat("0.0");
    float axisLabelSpacing = dpToPx(2);

    public DetailBloodPressureChart(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DetailBloodPressureChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Setup line paint
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(primaryColor);
        linePaint.setStrokeWidth(strokeWidthPx);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);
        linePaint.setTextSize(dpToPx(12));

        // Setup fill paint
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(primaryColor);
        barPaint.setStrokeWidth(strokeWidthPx);
        barPaint.setStrokeJoin(Paint.Join.ROUND);
        barPaint.setAntiAlias(true);
        barPaint.setTextSize(dpToPx(12));


        contentWidth = getWidth();
        chartHeight = getHeight();


        labelBounds = new Rect();
        linePaint.getTextBounds(sampleLabel, 0, sampleLabel.length(), labelBounds);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        bottomLabels.add("00:00");
        bottomLabels.add("04:00");
        bottomLabels.add("08:00");
        bottomLabels.add("12:00");
        bottomLabels.add("16:00");
        bottomLabels.add("20:00");
        bottomLabels.add("23:59");
        gridPaint = new Paint();
        gridPaint.setColor(primaryColor);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        //Y轴坐标数值
        valueTextBounds = new Rect();
        gridPaint.getTextBounds(maxLabel, 0, maxLabel.length(), valueTextBounds);

        axisPaint = new Paint();
        axisPaint.setColor(primaryColor);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setTextSize(dpToPx(8));

        //关注线虚线
        dashEffect = new DashPathEffect(new float[] { dpToPx(2), dpToPx(2) }, 0);
        path = new Path();

        gridPaint.setStrokeWidth(gridStrokeWidth);


    }

    /**
     * Rounds half away from zero: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, truncated to 3
     * px, and -1 dp gives -3.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int sign = dp < 0 ? -1 : 1;
        return (int) (density * dp + (sign * 0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePaint.setColor(primaryColor);
        contentWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // 底部显示日期的baseline位置
        baselineY = getHeight() - getPaddingBottom();
        // The bar area ends above the X labels by the label height plus 6 dp.
        labelY = baselineY - labelBounds.height() - dpToPx(6);
        // Splits the width into bottomItemCount columns with barGap between them: 1000 px, a 12 px
        // gap and 24 columns give (1000 - 23 × 12) / 24 ≈ 30.2 px, so columns step by about 42.2
        // px.
        barWidth = (contentWidth - barGap * (bottomItemCount - 1)) / bottomItemCount;
        chartBottom = labelY;
        chartTop = getPaddingTop();
        chartHeight = chartBottom - chartTop;

        linePaint.setColor(secondaryColor);
        columnStep = barGap + barWidth;

        // Must run before the X labels and bars, since it sets the originX that indexToX offsets
        // from.
        drawYAxisLabels(canvas);
        drawXAxisLabels(canvas);
        leftPadding = this.getPaddingLeft();

        List<Integer> items = dailyValues;
        // With no readings the axes stay drawn and the layer and gradient steps are skipped.
        if (items == null || items.size() < 1) {//没有数据
            return;
        }
        float top = getPaddingTop();
        float start = getPaddingLeft();

        // The hardware layer keeps the view's own pixels off screen, so the SRC_IN mask combines
        // only with what this view drew.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        //绘制柱状图
        drawBars(canvas);

        //绘制渐变区域
        drawGradientMask(canvas);
        // Clears the mask settings so the next drawBars paints solid bars instead of compositing.
        barPaint.setXfermode(null);
        barPaint.setShader(null);

    }


    /**
     * Only stores the count; the new layout applies on the next draw.
     */
    public void setBottomShowItemNum(int num) {
        bottomItemCount = num;
    }

    // 画Y轴坐标数字
    void drawYAxisLabels(Canvas canvas) {
        float chartLeft = this.getPaddingLeft();
        axisPaint.setColor(0xa0434343);
        float this200Width = axisPaint.measureText("" + valueFormat.format(210));

        float rightWidth = dpToPx(2);

        float yAxisLabelMaxWidth = this200Width + rightWidth;
        // Right-aligns each label in a column as wide as "210.0" plus 2 dp, at the height its
        // value takes on the maxValue scale: with chartHeight 420, no top padding and maxValue
        // 210, 30 lands at y 360, then moves down 8 dp to its baseline. The labels stay 30 to 210
        // whatever maxValue is.
        for (int i = 30; i <= 210; i += 30) {
            float thisContentWidth = axisPaint.measureText("" + valueFormat.format(i));
            float thisY = this.getPaddingTop() + chartHeight - ((float) i / maxValue) * chartHeight;
            canvas.drawText("" + String.valueOf(i), chartLeft + yAxisLabelMaxWidth - thisContentWidth, thisY + labelBaselineOffset, axisPaint);
        }
        // originX is the x of column 0: left padding, the label column and 5 dp.
        originX = getPaddingLeft() + yAxisLabelMaxWidth + dpToPx(5);
    }

    // 画X轴坐标数字
    private void drawXAxisLabels(Canvas canvas) {

        // Rebuilt on every draw, so the label set follows the current bottomItemCount.
        bottomLabels = new ArrayList<>();

        int measureCount = bottomItemCount;
        float left = this.getPaddingLeft();
        // Labels every fourth hour column with bottomLabels.get(i / 4), so column 20 shows
        // "20:00", and the last column shows "23:59" before the loop stops; each is centred by
        // half the width of "23:59".
        if (bottomItemCount == 24) {
            bottomLabels.add("00:00");
            bottomLabels.add("04:00");
            bottomLabels.add("08:00");
            bottomLabels.add("12:00");
            bottomLabels.add("16:00");
            bottomLabels.add("20:00");
            bottomLabels.add("23:59");
            sampleLabel = "23:59";
            linePaint.getTextBounds("23:59", 0, "23:59".length(), labelBounds);
            for (int i = 0; i < measureCount; i++) {
                linePaint.setColor(primaryColor);
                if (i % 4 == 0 || i == bottomItemCount - 1) {//显示标注
                    float label_x = indexToX(i);
                    float label_y = baselineY;
                    linePaint.setColor(primaryColor);
                    if (i == bottomItemCount - 1) {
                        canvas.drawText(bottomLabels.get(bottomLabels.size() - 1), label_x - labelBounds.width() / 2, label_y, linePaint);
                        break;
                    } else {
                        canvas.drawText(bottomLabels.get(i / 4), label_x - labelBounds.width() / 2f, label_y, linePaint);
                    }
                }
            }
        } else if (bottomItemCount == 7) {
            linePaint.setColor(primaryColor);
            bottomLabels.add(getResources().getString(R.string.mon));
            bottomLabels.add(getResources().getString(R.string.tue));
            bottomLabels.add(getResources().getString(R.string.wed));
            bottomLabels.add(getResources().getString(R.string.thu));
            bottomLabels.add(getResources().getString(R.string.fri));
            bottomLabels.add(getResources().getString(R.string.sat));
            bottomLabels.add(getResources().getString(R.string.sun));

            for (int i = 0; i < measureCount; i++) {
                float label_x = indexToX(i);
                float label_y = baselineY;
                canvas.drawText(bottomLabels.get(i), label_x - labelBounds.width() / 2, label_y, linePaint);
            }
        } else {
            linePaint.setColor(primaryColor);
            for (int i = 0; i < measureCount; i++) {
                float label_x = indexToX(i);
                float label_y = baselineY;
                if (i % 4 == 0) {
                    canvas.drawText("" + (i + 1), label_x - linePaint.measureText("" + (i + 1)) / 2f, label_y, linePaint);
                }
            }
        }
    }

    /**
     * Draws bar i at column dailyIndexes.get(i), from the clamped high reading down to
     * dailyBottoms.get(i), which is not clamped; the other two lists need at least as many entries
     * as dailyValues. With chartHeight 420, no top padding and maxValue 210, 140 over 84 spans y
     * 140 to 252. Each bar is barGap wide with 12 px corners.
     */
    private void drawBars(Canvas canvas) {
        int len = dailyValues.size();
        columnStep = barGap + barWidth;
        barPaint.setColor(secondaryColor);
        for (int i = 0; i < len; i++) {
            float left, top, right, bottom;
            int point = dailyValues.get(i);
            point = point > maxValue ? maxValue : point;
            //柱子左边的x坐标
            left = indexToX(dailyIndexes.get(i));
            //柱子顶部的y坐标
            top = getPaddingTop() + chartHeight - ((float) point / maxValue) * chartHeight;
            right = left + barGap;
            bottom = getPaddingTop() + chartHeight - ((float) dailyBottoms.get(i) / maxValue) * chartHeight;
            RectF roundRectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(roundRectF, 12, 12, barPaint);
            String valueStr = String.valueOf(point);
            if (point >= 1000) {
                float this1 = point / 1000f;
                valueStr = valueFormat.format(this1);
            }
        }
    }

    /**
     * 增加y轴区域渐变mask
     */
    void drawGradientMask(Canvas canvas) {
        int[] colors;
        float[] positions;
        Shader gradientShader;
        PorterDuffXfermode currentMode;

        // SRC_IN keeps the gradient only where bars already put pixels, so each bar takes the
        // colours of the heights it spans; CLAMP fills past the ends with the end colours.
        currentMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // startX holds the top padding and startY the left padding; startY and endY go in as x
        // coordinates and endX as a y, so both gradient ends share one x and the gradient runs
        // vertically.
        float startX = this.getPaddingTop();
        float startY = this.getPaddingLeft();
        //计算所画高度对应的y值
        float centerY = getPaddingTop() + chartHeight - (gradientStop / 210f) * chartHeight;
        float endX = getPaddingTop();
        float endY = getPaddingLeft();
        // Below 140 the gradient runs up to the chart top with two colours; otherwise it ends
        // where 180 falls on a 210 scale, 0.85714287 of chartHeight, with a third colour at its
        // last stop.
        if (maxValue < 140) {//低值
            colors = new int[] { 0xff17ccb7, 0xfff9ce07 };
            positions = new float[] { 0f, 1f };
            gradientShader = new LinearGradient(startY, centerY, endY, endX, colors, positions, Shader.TileMode.CLAMP);
        } else {//高值--0.85714287
            colors = new int[] { 0xff17ccb7, 0xfff9ce07, 0xffed4317 };
            positions = new float[] { 0f, 0.7777778f, 1.0f };
            gradientShader = new LinearGradient(startY, centerY, endY, getPaddingTop() + chartHeight - chartHeight * 0.85714287f, colors,
              positions, Shader.TileMode.CLAMP);
        }
        RectF rectF = null;
        // Covers the whole chart area, from the paddings to the view's right edge and chartBottom.
        rectF = new RectF(startY, startX, getWidth(), chartBottom);


        barPaint.setShader(gradientShader);
        barPaint.setXfermode(currentMode);
        canvas.drawRect(rectF, barPaint);
    }


    /**
     * Left edge of column i: with originX 60 and columnStep 42, column 3 starts at 186.
     */
    private float indexToX(int i) {
        return originX + columnStep * i;
    }

    /**
     * Keeps the caller's list references, so later changes to them show on the next redraw, which
     * invalidate schedules.
     */
    public void setDailyList(List<Integer> dailyValues, List<Integer> dailyBottoms, List<Integer> dailyIndexes) {
        this.dailyValues = dailyValues;
        this.dailyIndexes = dailyIndexes;
        this.dailyBottoms = dailyBottoms;//最低血压
        invalidate();
    }

    int highlightIndex = -1;


    /**
     * Changes the scale without invalidating, so it shows on the next draw, such as after
     * setDailyList.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
        maxLabel = "" + this.maxValue / 2;
    }

    /**
     * Leaves every event to View's default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float tapX = 0;
        float tapY = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapX = event.getX();
            tapY = event.getY();
        }
        return super.onTouchEvent(event);
    }
}
