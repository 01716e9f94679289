/*
 * Draws an Android chart of float values as a filled polyline over five horizontal gridlines.
 * Value labels sit on the left and five time labels run underneath. Callers pass values and their
 * x positions to setDailyList, which rescales the value range and requests a redraw, and pass a
 * total duration in seconds to setBottomText. Each onDraw recomputes the layout from the view size
 * and padding, then draws the gridlines and value labels, then the time labels, and, when values
 * exist, maps them to screen points and paints the fill and line. These steps share layout state
 * through fields, so their order in onDraw matters.
 */
package com.evvoza.sport.ui.hwsport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evvoza.sport.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SpeedDetailChart extends View {

    Paint linePaint, textPaint, axisPaint, fillPaint, labelPaint;
    Path chartPath;
    Point points[];
    int textColor = Color.BLACK;
    float pointSpacing = 0;
    float chartWidth = 0, chartHeight = 0; // 曲线宽高
    /**
     * maxValue maps to the top of the plot and caps plotted values. minValue only changes the
     * lowest label's text, because label and point heights are measured from zero as value /
     * maxValue.
     */
    private float maxValue = 50, minValue = 0, labelCount = 0;
    private   int dataCount = 0;
    List<Float> dataValues = new ArrayList<>();
    /**
     * These are positions counted in point spacings, not seconds: getPointX multiplies each entry
     * by pointSpacing, so an entry of 3 lands three spacings right of leftOffset.
     */
    List<Integer> timestamps = new ArrayList<>();
    List<String> bottomLabels = new ArrayList<>();
    float bottomY = 0;
    /**
     * Field initializers run after View's constructor has stored the context, so dpToPx can
     * already read the display density here.
     */
    float axisY = 0, gapWidth = 0, labelWidth = (float) dpToPx(50);;
    float dotRadius = (float) dpToPx(3);
    private Context context;
    private float cornerRadius = (float) dpToPx(4);
    int selectedIndex = -1;
    float zeroY = 0, topY = 0;
    /**
     * This is the x where plotting begins. drawAxis sets it on every draw, and drawBottomLabels,
     * computePoints and getPointX read it afterwards.
     */
    float leftOffset = 0;

    Rect textBounds;

    public SpeedDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.tubiaoLineChart);
        // Styleable indices are 4 for line width, 3 for line color, 0 for max, 1 for min and 2 for
        // the label count. Axis labels and gridlines appear only when the count is 5.
        float lineWidth = ta.getDimension(4, dpToPx(1));
        int lineColor = ta.getColor(3, (int) 0xFF6A91E9);
        maxValue  = ta.getInt(0,10);
        minValue  = ta.getInt(1,0);
        labelCount  = ta.getColor(2,5);
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dpToPx(10));

        axisPaint = new Paint();
        axisPaint.setColor(0xFFAFAFAF);
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1);
        axisPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        // At construction getWidth(), topY and zeroY are all zero, so this gradient has no span.
        // drawCurve installs a vertical gradient before any fill is painted.
        Shader mShader1 = new LinearGradient(
                0, topY,
                getWidth(), zeroY,
                new int[] {0xFFE5E5E5,0xFFFF0000},  new float[]{ 0, 1 }, Shader.TileMode.CLAMP);
        fillPaint.setShader(mShader1);

        labelPaint = new Paint();
        labelPaint.setColor(0xFFAFAFAF);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(dpToPx(10));

        chartWidth = getWidth();
        chartHeight = getHeight();
        // Five placeholders let onDraw measure the first label before setBottomText has been
        // called.
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");

        ta.recycle();
    }

    public SpeedDetailChart(Context context) {
        this(context, null);
    }
    /**
     * Builds labels for 0, 1/4, 1/2, 3/4 and all of totalTime seconds: mm:ss under an hour,
     * hh:mm:ss otherwise. It does not redraw by itself. For example, 600 gives 00:00, 02:30,
     * 05:00, 07:30 and 10:00.
     */
    public void setBottomText(int totalTime){
        bottomLabels.clear();
        if(   totalTime < 3600 ){
            bottomLabels.add("00:00");
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4)/60)+":"+padZero(""+Integer.valueOf(totalTime/4)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/2)/60)+":"+padZero(""+Integer.valueOf(totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4+totalTime/2)/60)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime)/60)+":"+ padZero(""+Integer.valueOf(totalTime)%60));
        }else {
            bottomLabels.add("00:00:00");
            // Splits each mark into hours, minutes within the hour and seconds. For example, 7200
            // gives 00:30:00, 01:00:00, 01:30:00 and 02:00:00 after the first label.
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4)/3600)+":"+padZero(""+Integer.valueOf(totalTime/4)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/4)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/2)/3600)+":"+padZero(""+Integer.valueOf(totalTime/2)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4+totalTime/2)/3600)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime)/3600)+":"+ padZero(""+Integer.valueOf(totalTime)%3600/60)+":"+ padZero(""+Integer.valueOf(totalTime)%60));

        }
    }

    private int dpToPx(float dpVal) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 with the sign of the input before truncating, which rounds half away from zero.
        // For example, 5dp at density 2.75 gives 13.75 + 0.5, truncated to 14.
        return (int) (dpVal * scale + 0.5f * (dpVal >= 0 ? 1 : -1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        textBounds = new Rect();
        textPaint.getTextBounds(bottomLabels.get(0), 0, bottomLabels.get(0).length(), textBounds);
        bottomY = getHeight() - getPaddingBottom();
        // Time labels use bottomY as their baseline, and the axis sits 5dp plus the label height
        // above it. For example, with height 300, bottom padding 10, text height 20 and 5dp equal
        // to 10px, axisY is 260.
        axisY = bottomY - dpToPx(5) - textBounds.height();
        gapWidth = (chartWidth - labelWidth * 4)/5;
        zeroY = axisY;
        topY = getPaddingTop();
        chartHeight = zeroY - topY;
        // drawAxis must run first because it sets leftOffset, which the bottom labels and point
        // positions depend on.
        drawAxis(canvas);
        drawBottomLabels(canvas);
        if (dataValues == null || dataValues.size() < 1)
            return;

        // This step runs only when values exist. With an empty list the chart keeps its gridlines
        // and time labels but draws no curve.
        computePoints();

        drawCurve(canvas);


    }

    private void computePoints() {
        float mWidth;
        float mHeight = chartHeight;
        float x;
        float y;
        mWidth = (chartWidth - leftOffset);

        // The loop is bounded by the timestamp count, so dataValues must hold at least as many
        // entries.
        int count = timestamps.size();
        System.out.println("drawList: after mWidth: " + chartWidth);

        // Spacing spreads count points over the width right of leftOffset. For example, chartWidth
        // 480, leftOffset 40 and 12 timestamps give 440 / 11 = 40px.
        pointSpacing = gapWidth = mWidth / (count - 1);
        points = new Point[count];

        for (int i = 0; i < count; i++) {
            float curVal = dataValues.get(i);

            if(curVal>maxValue){
                curVal = maxValue;
            }

            // The shift of one eighth of the first label's width uses integer division on the
            // bounds width.
            x = getPointX(timestamps.get(i)) + textBounds.width()/8;
            if (curVal == 0) {
                // This equals what the formula gives for zero, since paddingTop + chartHeight is
                // zeroY.
                y = zeroY;
            } else {
                // For example, with top padding 20, chartHeight 200, maxValue 50 and value 25, y
                // is 20 + 200 - 100 = 120.
                y = getPaddingTop() + chartHeight - (curVal / maxValue * mHeight);
            }
            points[i] = new Point((int) x, (int) y);
        }
    }

    DecimalFormat decimalFormat=new DecimalFormat("0.0");
    void drawAxis(Canvas canvas) {
        float leftPadding = getPaddingLeft();



        float maxLabelWidth = 0;
        float maxValueW = maxValue;
        float minValueW = minValue;
        float labelsW[] = null ;
        // When labelCount is not 5, only this width counts. It measures maxValue as a float string
        // such as "50.0", and no gridlines are drawn.
        maxLabelWidth = labelPaint.measureText(maxValueW + "");
        chartPath = new Path();

        if (labelCount == 5) {
            labelsW = new float[5];
            labelsW[0] = minValueW;
            // Labels step in quarters from min to max. With min 0 and max 40 they read 0.0, 10.0,
            // 20.0, 30.0 and 40.0.
            labelsW[1] = minValueW + (maxValueW - minValueW) * 1 / 4;
            labelsW[2] = minValueW + (maxValueW - minValueW) * 2 / 4;
            labelsW[3] = minValueW + (maxValueW - minValueW) * 3 / 4;
            labelsW[4] = maxValueW ;
            maxLabelWidth = 0;
            for (int i = 0; i < 5; i++) {
                float curWidth = labelPaint.measureText(decimalFormat.format(labelsW[i]) + "");
                if (maxLabelWidth <curWidth){
                    maxLabelWidth = curWidth;
                }
            }
            Rect bounds =new Rect();
            axisPaint.getTextBounds("0", 0, 1, bounds);
            for (int i = 0; i < 5; i++) {
                if ( i != 0){
                    float w = labelPaint.measureText(decimalFormat.format(labelsW[i]) + "");

                    // Text is right-aligned to the widest label. Its height follows value /
                    // maxValue, so 10.0 with max 40 sits a quarter of chartHeight above the axis.
                    canvas.drawText(decimalFormat.format(labelsW[i]), leftPadding + maxLabelWidth - w,
                            getPaddingTop() + chartHeight - labelsW[i] / maxValue * chartHeight , labelPaint);

                    // Each gridline starts halfway across the label column and is lowered by half
                    // the height of a "0" glyph so it runs through the middle of the text.
                    chartPath.moveTo(leftPadding+maxLabelWidth - maxLabelWidth/2, getPaddingTop() + chartHeight - labelsW[i] / maxValue * chartHeight+ (bounds.height()/2) );
                    chartPath.lineTo(leftPadding+chartWidth, getPaddingTop() + chartHeight - labelsW[i] / maxValue * chartHeight+ (bounds.height()/2) );

                } else {

                    float w = labelPaint.measureText(decimalFormat.format(labelsW[i]) + "");
                    // The lowest label is lifted 2dp so it sits just above the axis line drawn at
                    // axisY.
                    canvas.drawText(decimalFormat.format(labelsW[i]), leftPadding + maxLabelWidth - w,
                            getPaddingTop() + chartHeight - labelsW[i]/ maxValue * chartHeight - dpToPx(2), labelPaint);

                    chartPath.moveTo(leftPadding+maxLabelWidth-maxLabelWidth/2, axisY);
                    chartPath.lineTo(leftPadding+chartWidth, axisY);
                }
            }

        }

        // The plot starts 5dp right of the widest value label.
        leftOffset = getPaddingLeft() + maxLabelWidth + dpToPx(5);
        canvas.drawPath(chartPath, axisPaint);
    }

    private void drawBottomLabels(Canvas canvas) {


        int lcount = bottomLabels.size();
        // Spreads the labels across the full view width right of leftOffset. For example, width
        // 500, leftOffset 40 and five labels give an offset of 92 and x positions 40, 132, 224,
        // 316 and 408.
        float offset = (chartWidth+getPaddingLeft()+getPaddingRight()-leftOffset) / (lcount);

        textPaint.setStrokeWidth(dpToPx(2));
        for (int i = 0; i < lcount+1; i++) {
        }

        textPaint.setStrokeWidth(0);
        for (int i = 0; i < lcount; i++) {

            float fw = textPaint.measureText(bottomLabels.get(i));
            lcount = bottomLabels.size();

            // Each label is left-aligned at its slot start on the shared baseline bottomY.
            canvas.drawText(bottomLabels.get(i),
                    leftOffset + i * offset, bottomY,
                    textPaint);
        }

    }

    private void drawCurve(Canvas canvas) {


        fillPaint.setStyle(Paint.Style.FILL);
        Point ptPosition = new Point();
        Point ptControl = new Point();
        Path bezierPathFill = new Path();
        // The gradient runs vertically from topY to the axis, fading the line color from alpha
        // 0xCC to 0x33.
        Shader mShader1 = new LinearGradient(
                0, topY,
                0, axisY,
                new int[] {0xCC6A91E9,0x336A91E9},  new float[]{ 0, 1 }, Shader.TileMode.CLAMP);
        fillPaint.setShader(mShader1);
        //绘制填充区
        for (int i = 0; i < points.length - 1; i++) {
            final Point point = points[i];
            Point nextPoint = points[i+1];
            if(i == 0){
                bezierPathFill.moveTo(point.x, point.y);
            }
            bezierPathFill.lineTo(nextPoint.x, nextPoint.y);
        }
        // Drops from the last point to the axis, runs back under the first point and returns up,
        // which closes the area under the straight segments.
        bezierPathFill.lineTo(points[ points.length-1].x, axisY);
        bezierPathFill.lineTo(points[0].x, axisY);
        bezierPathFill.lineTo(points[0].x,  points[0].y);
        canvas.drawPath(bezierPathFill, fillPaint);

        // The stroke is drawn after the fill so the line stays on top.
        Path bezierPath = new Path();
        //绘制曲线
        for (int i = 0; i < points.length - 1; i++) {
            final Point point = points[i];
            Point nextPoint = points[i+1];
            if(i == 0){
                bezierPath.moveTo(point.x, point.y);
            }
            bezierPath.lineTo(nextPoint.x, nextPoint.y);
        }
        canvas.drawPath(bezierPath, linePaint);
    }


    private float getPointX(int position) {
        // Depends on leftOffset and pointSpacing from the current draw pass, so results are only
        // meaningful after drawAxis and computePoints have run.
        return leftOffset + pointSpacing * position;
    }

    /**
     * Sets the values and their x positions, then rescales the value axis.
     */
    public void setDailyList(List dailyList , List timestampList) {
        // The lists are stored by reference. Elements must be Float, because the loop below
        // unboxes them.
        this.dataValues = dailyList;
        this.timestamps = timestampList;
        float max = 5;
        float min = minValue;
        // Seeding from the first value lets the scan find the true range. With an empty list, max
        // stays 5 and min keeps the current minValue.
        if(dataValues.size() > 0){ //数组中有值才进行求值
            max = dataValues.get(0);
            min = max;
        }
        for(float value : dataValues){
            if(value > max)
                max = value;
            if (value < min)
                min = value;
        }
        // A zero maximum, such as all-zero values, becomes 5 so later value / maxValue divisions
        // stay finite.
        this.maxValue = max == 0 ? 5 : max;
        this.minValue = min;
        invalidate();
    }

    /**
     * This does not redraw, and the next setDailyList replaces the value.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With fewer than 100000 values the view returns false and does not take the touch
        // sequence.
        if (dataValues.size() < 100000) {
            return false;
        }
        List<Float> xValues = new ArrayList<>();
        for (int i = 0; i < dataValues.size(); i++) {
            xValues.add(getPointX(timestamps.get(i)));
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();


        }
        return super.onTouchEvent(event);
    }

    public static  String padZero(String value){
        // Odd-length strings get a leading zero: "5" becomes "05", "12" is unchanged and "123"
        // becomes "0123".
        if( value.length() % 2 == 1 ){
            return "0"+value;
        }else {
            return value;
        }
    }

}
