/*
 * Holds one month's layout in fields that showMonth computes from today's month plus an offset;
 * onDraw and onTouchEvent both read them. The per-day ring percent, record state and mark count
 * are requested from the OnCalenderListener on every draw. A tap on a pickable day stores
 * selectedDate, redraws, and reports the date through onDateClicked and then onDateSelected.
 * onShown pushes the month, row height and row count to the same listener.
 */
package com.evvoza.sport.ui.homepage.sleep.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.evvoza.sport.R;

import java.util.Calendar;

/**
 * Month grid, weeks from Sunday, one row of pv_calendar_row_height per week. Each day shows its
 * number, a ring for getStepPercent and a dot for a record; today is coloured, the selected day
 * filled. Days after today cannot be picked.
 */
public class CalendarView extends View {

    private final OnCalenderListener listener;
    private final int rowHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    /**
     * Taken once in the constructor. showMonth offsets count from this month.
     */
    private final CustomDate today;
    /**
     * Null until a day is tapped; isSameDay treats null as no match.
     */
    private CustomDate selectedDate;
    private int year, month, firstColumn, daysInMonth, rowCount;

    public CalendarView(Context context, OnCalenderListener listener) {
        super(context);
        this.listener = listener;
        rowHeight = getResources().getDimensionPixelSize(R.dimen.pv_calendar_row_height);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(rowHeight / 3f);
        shapePaint.setStrokeWidth(rowHeight / 24f);
        Calendar now = Calendar.getInstance();
        today = new CustomDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        showMonth(0);
    }

    /** Shows the month monthOffset months after the current one, e.g. -1 for last month. */
    public void showMonth(int monthOffset) {
        Calendar c = Calendar.getInstance();
        // Day 1 of today's month. Calendar months start at 0, hence month - 1.
        c.set(today.year, today.month - 1, 1);
        // add rolls over into the year. For example, January with an offset of -1 gives December
        // of the year before.
        c.add(Calendar.MONTH, monthOffset);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        // The Sunday-based column of day 1. A month starting on Wednesday gives 4 - 1 = 3.
        firstColumn = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Ceiling of the filled cells divided by 7. For example, 3 leading blanks plus 31 days are
        // 34 cells, and (34 + 6) / 7 = 5 rows.
        rowCount = (firstColumn + daysInMonth + 6) / 7;
        invalidate();
    }

    /** Reports this view's month, row height and row count to the listener. */
    public void onShown() {
        listener.onMonthChanged(new CustomDate(year, month, 1));
        listener.onRowHeightChanged(rowHeight);
        listener.onRowCountChanged(rowCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // 40% of the smaller cell side, so the circles fit inside the cell.
        float radius = Math.min(cellWidth, rowHeight) * 0.4f;
        for (int day = 1; day <= daysInMonth; day++) {
            // Day 1 with firstColumn 3 lands in cell 3, which is column 3 of row 0. Day 5 lands in
            // cell 7, which is column 0 of row 1.
            int cell = firstColumn + day - 1;
            float cx = (cell % 7 + 0.5f) * cellWidth;
            float cy = (cell / 7 + 0.5f) * rowHeight;
            CustomDate date = new CustomDate(year, month, day);
            if (date.isSameDay(selectedDate)) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor(getResources().getColor(R.color.pv_calendar_selected));
                canvas.drawCircle(cx, cy, radius, shapePaint);
            }
            // Capped at 100 so the arc never passes a full circle. The arc starts at -90 degrees
            // (the top) and sweeps 3.6 degrees per percent, so 50 gives a half ring.
            int percent = Math.min(listener.getStepPercent(date), 100);
            if (percent > 0) {
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setColor(getResources().getColor(R.color.pv_calendar_ring));
                ringRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawArc(ringRect, -90, percent * 3.6f, false, shapePaint);
            }
            // Draws the dot below the centre for a RECORDED state or for any marks.
            if (listener.getRecordState(date) == RecordState.RECORDED || listener.getMarkCount(date) > 0) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor(getResources().getColor(R.color.pv_calendar_ring));
                canvas.drawCircle(cx, cy + radius * 0.7f, rowHeight / 24f, shapePaint);
            }
            int textColor = date.isSameDay(today) ? R.color.pv_calendar_today
                    : isAfterToday(day) ? R.color.pv_calendar_future : R.color.pv_calendar_text;
            textPaint.setColor(getResources().getColor(textColor));
            // Subtracting half of descent plus ascent centres the digits vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    private boolean isAfterToday(int day) {
        // Ranks days as (year × 12 + month) × 31 + day. No month has more than 31 days, so this
        // order matches the calendar, and month 12 ranks below month 1 of the following year.
        return (year * 12 + month) * 31 + day > (today.year * 12 + today.month) * 31 + today.day;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the touch point to one of 7 equal columns and a row of rowHeight, then undoes
            // firstColumn. For example, row 1, column 0 with firstColumn 3 gives 7 + 0 - 3 + 1 =
            // day 5.
            int column = (int) (event.getX() * 7 / getWidth());
            int row = (int) (event.getY() / rowHeight);
            int day = row * 7 + column - firstColumn + 1;
            // Blank cells (day below 1 or above daysInMonth) and days after today are ignored.
            if (column >= 0 && column < 7 && day >= 1 && day <= daysInMonth && !isAfterToday(day)) {
                CustomDate date = new CustomDate(year, month, day);
                selectedDate = date;
                invalidate();
                // performClick keeps accessibility click handling in step with this custom touch
                // handling.
                performClick();
                listener.onDateClicked(date);
                listener.onDateSelected(date);
            }
        }
        // Returns true for every event, so ACTION_DOWN is consumed and the matching ACTION_UP is
        // delivered here.
        return true;
    }
}
