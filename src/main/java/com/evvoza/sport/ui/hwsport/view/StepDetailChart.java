/*
 * Draws an Android chart of integer counts as a filled polyline over five gridlines, with value
 * labels at the left and five duration labels below. setDailyList stores values and their x
 * positions, widens the value range and redraws. setBottomText rebuilds the duration labels from a
 * total in seconds. onDraw derives the layout from size and padding, then calls drawAxis, which
 * fixes leftOffset, then drawBottomLabels, and then, when values exist, computePoints and
 * drawCurve, all reading shared layout fields. Axis labels are whole numbers, truncated where a
 * quarter step is fractional.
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

import java.util.ArrayList;
import java.util.List;

public class StepDetailChart extends View {

    Paint linePaint, textPaint, axisPaint, fillPaint, labelPaint;
    Path chartPath;
    Point points[];
    int textColor = Color.BLACK;
    float pointSpacing = 0;
    float chartWidth = 0, chartHeight = 0; // 曲线宽高
    /**
     * maxValue caps plotted counts and maps to the plot top. minValue only sets the lowest label
     * text, since heights scale from zero as value / maxValue.
     */
    private int maxValue = 50, minValue = 0, labelCount =0,  dataCount = 0,initialMax = maxValue;
    List<Integer> dataValues = new ArrayList<>();
    /**
     * These are x positions measured in point spacings: an entry of 4 is drawn four spacings right
     * of leftOffset.
     */
    List<Integer> timestamps = new ArrayList<>();
    List<String> bottomLabels = new ArrayList<>();
    float bottomY = 0;
    /**
     * These initializers run after View's constructor, so getContext() in dpToPx already returns
     * the context.
     */
    float axisY = 0, gapWidth = 0, labelWidth = (float) dpToPx(50);;
    float dotRadius = (float) dpToPx(3);
    private Context context;
    private float cornerRadius = (float) dpToPx(4);
    int selectedIndex = -1;
    float zeroY = 0, topY = 0;
    /**
     * This is the left edge of the plot, written by drawAxis on each draw and read by
     * drawBottomLabels, computePoints and getPointX.
     */
    float leftOffset = 0;

    Rect textBounds;

    public StepDetailChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.tubiaoLineChart);
        // Attribute indices are 4 for stroke width, 3 for color, 0 for max, 1 for min and 2 for
        // label count. Only a label count of 5 produces axis labels and gridlines.
        float lineWidth = ta.getDimension(4, dpToPx(1));
        int lineColor = ta.getColor(3, (int) 0xFFF2C262);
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

        // Every coordinate here is zero during construction. drawCurve sets the gradient actually
        // used for the fill.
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
        // Placeholders ensure bottomLabels.get(0) in onDraw has text to measure before
        // setBottomText runs.
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");
        bottomLabels.add("00:00:00");

        ta.recycle();
    }

    public StepDetailChart(Context context) {
        this(context, null);
    }
    /**
     * Produces five labels at 0, a quarter, half, three quarters and all of totalTime seconds,
     * using mm:ss below 3600 and hh:mm:ss otherwise. For example, 90 gives 00:00, 00:22, 00:45,
     * 01:07 and 01:30. A redraw is left to the caller.
     */
    public void setBottomText(int totalTime){
        bottomLabels.clear();
        if(   totalTime < 3600 ){
            bottomLabels.add("00:00");
            // Each quarter is truncated by integer division, so 90 / 4 gives 22.
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4)/60)+":"+padZero(""+Integer.valueOf(totalTime/4)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/2)/60)+":"+padZero(""+Integer.valueOf(totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4+totalTime/2)/60)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime)/60)+":"+ padZero(""+Integer.valueOf(totalTime)%60));
        }else {
            bottomLabels.add("00:00:00");
            // For example, 10800 yields 00:45:00 for the quarter mark, and the last label reads
            // 03:00:00.
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4)/3600)+":"+padZero(""+Integer.valueOf(totalTime/4)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/4)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/2)/3600)+":"+padZero(""+Integer.valueOf(totalTime/2)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime/4+totalTime/2)/3600)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%3600/60)+":"+padZero(""+Integer.valueOf(totalTime/4+totalTime/2)%60));
            bottomLabels.add(padZero(""+Integer.valueOf(totalTime)/3600)+":"+ padZero(""+Integer.valueOf(totalTime)%3600/60)+":"+ padZero(""+Integer.valueOf(totalTime)%60));

        }
    }

    private int dpToPx(float dpVal) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, half away from zero, by adding ±0.5 before the int cast.
        return (int) (dpVal * scale + 0.5f * (dpVal >= 0 ? 1 : -1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        textBounds = new Rect();
        textPaint.getTextBounds(bottomLabels.get(0), 0, bottomLabels.get(0).length(), textBounds);
        bottomY = getHeight() - getPaddingBottom();
        // The axis sits 5dp plus the label text height above the labels' baseline at bottomY, and
        // zeroY and chartHeight are measured from it.
        axisY = bottomY - dpToPx(5) - textBounds.height();
        gapWidth = (chartWidth - labelWidth * 4)/5;
        zeroY = axisY;
        topY = getPaddingTop();
        chartHeight = zeroY - topY;
        // drawAxis has to precede the other steps, because leftOffset comes from its widest label.
        drawAxis(canvas);
        drawBottomLabels(canvas);
        if (dataValues == null || dataValues.size() < 1)
            return;

        // Only reached with at least one value. Otherwise the gridlines and duration labels are
        // all that is painted.
        computePoints();

        drawCurve(canvas);


    }

    private void computePoints() {
        float mWidth;
        float mHeight = chartHeight;
        float x;
        float y;
        mWidth = (chartWidth - leftOffset);

        // The point count comes from timestamps, and each index must also exist in dataValues.
        int count = timestamps.size();
        System.out.println("drawList: after mWidth: " + chartWidth);

        // For example, a width of 300 right of leftOffset with 7 timestamps gives a spacing of
        // 50px.
        pointSpacing = gapWidth = mWidth / (count - 1);
        points = new Point[count];

        for (int i = 0; i < count; i++) {
            float curVal = dataValues.get(i);

            // Counts above maxValue are drawn at the top edge.
            if(curVal>maxValue){
                curVal = maxValue;
            }

            // The points shift right by an eighth of the first duration label's width, computed in
            // integer pixels.
            x = getPointX(timestamps.get(i)) + textBounds.width()/8;
            if (curVal == 0) {
                y = zeroY;
            } else {
                // The result is float because curVal is float. For example, top 10, chartHeight
                // 100, max 800 and count 400 give y = 10 + 100 - 50 = 60.
                y = getPaddingTop() + chartHeight - (curVal / maxValue * mHeight);
            }
            points[i] = new Point((int) x, (int) y);
        }
    }

    void drawAxis(Canvas canvas) {
        float leftPadding = getPaddingLeft();


        float maxLabelWidth = 0;
        int maxValueW = maxValue;
        int minValueW = minValue;
        int labelsW[] = null ;
        // Without five labels, only this measurement of maxValue as an integer string sets the
        // label column width.
        maxLabelWidth = labelPaint.measureText(maxValueW + "");
        chartPath = new Path();

        if (labelCount == 5) {
            labelsW = new int[5];
             labelsW[0] = minValueW;
             // Quarter steps are truncated to ints. With min 0 and max 10 the labels read 0, 2, 5,
             // 7 and 10.
             labelsW[1] = (int) (minValueW + (maxValueW - minValueW) * 1 / 4.0F);
             labelsW[2] = (int) (minValueW + (maxValueW - minValueW) * 2 / 4.0F);
             labelsW[3] = (int) (minValueW + (maxValueW - minValueW) * 3 / 4.0F);
             labelsW[4] = maxValueW ;
            maxLabelWidth = 0;
            for (int i = 0; i < 5; i++) {
                float curWidth = labelPaint.measureText(labelsW[i] + "");
                if (maxLabelWidth <curWidth){
                    maxLabelWidth = curWidth;
                }
            }
            Rect bounds =new Rect();
            axisPaint.getTextBounds("0", 0, 1, bounds);

            for (int i = 0; i < 5; i++) {
                if ( i != 0){
                    float w = labelPaint.measureText(labelsW[i] + "");
                    canvas.drawText(labelsW[i] + "", leftPadding + maxLabelWidth - w,
                            getPaddingTop() + chartHeight - labelsW[i] / (float)maxValue * chartHeight , labelPaint);

                    // The gridline begins mid-column and drops half a "0" glyph height so it
                    // crosses the label's middle.
                    chartPath.moveTo(leftPadding+maxLabelWidth - maxLabelWidth/2, getPaddingTop() + chartHeight - labelsW[i] / (float)maxValue * chartHeight+ (bounds.height()/2) );
                    chartPath.lineTo(leftPadding+chartWidth, getPaddingTop() + chartHeight - labelsW[i] / (float)maxValue * chartHeight+ (bounds.height()/2) );

                } else {

                    float w = labelPaint.measureText(labelsW[i] + "");
                    // The zero label is raised 2dp so it clears the axis line.
                    canvas.drawText(labelsW[i] + "", leftPadding + maxLabelWidth - w,
                            getPaddingTop() + chartHeight - labelsW[i]/ (float)maxValue * chartHeight - dpToPx(2), labelPaint);

                    chartPath.moveTo(leftPadding+maxLabelWidth-maxLabelWidth/2, axisY);
                    chartPath.lineTo(leftPadding+chartWidth, axisY);
                }
            }

        }

        // The plot begins 5dp past the widest label.
        leftOffset = getPaddingLeft() + maxLabelWidth + dpToPx(5);
        canvas.drawPath(chartPath, axisPaint);
    }

    private void drawBottomLabels(Canvas canvas) {


        int lcount = bottomLabels.size();
        // Slots divide the whole view width right of leftOffset equally among the labels.
        float offset = (chartWidth+getPaddingLeft()+getPaddingRight()-leftOffset) / (lcount);

        textPaint.setStrokeWidth(dpToPx(2));

        textPaint.setStrokeWidth(0);
        for (int i = 0; i < lcount; i++) {

            float fw = textPaint.measureText(bottomLabels.get(i));

            // Each label starts at the left of its slot, so the last one starts four fifths of the
            // way along.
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
        Shader mShader1 = new LinearGradient(
                0, topY,
                0, axisY,
                new int[] {0xCCF2C262,0x33F2C262},  new float[]{ 0, 1 }, Shader.TileMode.CLAMP);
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
        // Closes the polygon along the axis back to the first point's x so the fill covers the
        // area under the line.
        bezierPathFill.lineTo(points[ points.length-1].x, axisY);
        bezierPathFill.lineTo(points[0].x, axisY);
        bezierPathFill.lineTo(points[0].x,  points[0].y);
        canvas.drawPath(bezierPathFill, fillPaint);

        // The outline is stroked after the fill so it draws over it.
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
        // Uses leftOffset and pointSpacing from the latest draw, so it needs drawAxis and
        // computePoints to have run.
        return leftOffset + pointSpacing * position;
    }

    /**
     * Sets the values and their x positions, then rescales the value axis.
     */
    public void setDailyList(List dailyList , List timestampList) {
        // These are kept by reference, and the elements must be Integer for the unboxing loop.
        this.dataValues = dailyList;
        this.timestamps = timestampList;
        // Max starts at 5, so maxValue is never below 5. Min starts from the current minValue and
        // only falls. For example, [120, 800, 450] with minValue 0 gives max 800 and min 0.
        int max = 5;
        int min = minValue;
        for(int count : dataValues){
            if(count > max)
                max = count;
            if (count < min)
                min = count;
        }
        this.maxValue = max;
        this.minValue = min;
        invalidate();
    }

    /**
     * The new max shows at the next redraw unless setDailyList replaces it first.
     */
    public void setMAXVALUE(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Below 100000 values the view returns false, leaving the gesture to other views.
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

    public static  String padZero(String inputString){
        // An odd-length string is prefixed with "0": "7" becomes "07", while "45" stays "45".
        if( inputString.length() % 2 == 1 ){
            return "0"+inputString;
        }else {
            return inputString;
        }
    }

}
