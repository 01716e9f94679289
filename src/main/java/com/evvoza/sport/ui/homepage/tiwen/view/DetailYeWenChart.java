/*
 * Extends the week chart to show temperature ranges. setDailyList keeps the readings map and
 * passes the position list to the parent as both of its lists. range looks up the readings for
 * entry i through keys.get(i) and converts them to the chosen unit, fitRange derives the vertical
 * scale from all ranges, and drawData draws one bar per entry that has both a slot and readings. A
 * touch picks the entry whose slot is nearest on x, redraws and reports it once per change.
 */
package com.evvoza.sport.ui.homepage.tiwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.ui.widget.view.DetailWeekChart;

import java.util.List;
import java.util.Map;

/**
 * Night temperature readings: for each slot in the position list, a bar from the lowest to the
 * highest reading stored under that slot, with a dot at the highest. The selected entry, set by
 * setTouchPos or a touch, is drawn in the accent colour, and a touch reports its index in the
 * position list.
 */
public class DetailYeWenChart extends DetailWeekChart {
    /**
     * Readings by position key; a key with a null or empty list draws nothing.
     */
    Map<Integer, List<TempModel>> readings;
    boolean cUnit = true;
    /**
     * An index into the entry list, with -1 meaning none. It is not reset when new data is set.
     */
    int selected = -1;
    OnItemClicked itemClickedListener;

    public DetailYeWenChart(Context context) {
        super(context);
        // 24 slots by default; setBottomShowItemNum changes this.
        slotCount = 24;
    }

    public DetailYeWenChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slotCount = 24;
    }

    public void setBottomShowItemNum(int count) {
        slotCount = count;
        invalidate();
    }

    public void setCunitMode(boolean cUnit) {
        this.cUnit = cUnit;
        // The scale is refitted in the new unit before redrawing, since the bounds differ between
        // ℃ and ℉.
        fitRange();
        invalidate();
    }

    public void setDailyList(Map<Integer, List<TempModel>> readings, List<Integer> positions) {
        this.readings = readings;
        setDailyList(positions, positions);
    }

    public void setTouchPos(int index) {
        selected = index;
        invalidate();
    }

    public void setOnItemClicked(OnItemClicked listener) {
        itemClickedListener = listener;
    }

    /** Lowest and highest reading under entry i, in the shown unit, or null without readings. */
    float[] range(int i) {
        List<TempModel> list = readings == null ? null : readings.get(keys.get(i));
        if (list == null || list.isEmpty()) return null;
        // Starts from the extreme float values so the first reading sets both bounds.
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE};
        for (TempModel t : list) {
            // Fahrenheit is computed for each reading: 36.5 becomes 36.5 * 9 / 5 + 32 = 97.7.
            float v = cUnit ? t.temps : t.temps * 9 / 5 + 32;
            r[0] = Math.min(r[0], v);
            r[1] = Math.max(r[1], v);
        }
        return r;
    }

    @Override
    protected void fitRange() {
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (int i = 0; keys != null && i < keys.size(); i++) {
            float[] r = range(i);
            if (r == null) continue;
            lo = Math.min(lo, r[0]);
            hi = Math.max(hi, r[1]);
        }
        // lo > hi only when no entry had readings. In that case a default of 35 to 40 ℃ or 95 to
        // 104 ℉ is used.
        if (lo > hi) {
            lo = cUnit ? 35 : 95;
            hi = cUnit ? 40 : 104;
        }
        // Bounds are rounded outward and padded by one, so readings from 36.2 to 37.8 give a scale
        // of 35 to 39.
        minValue = (float) Math.floor(lo) - 1;
        maxValue = (float) Math.ceil(hi) + 1;
    }

    @Override
    protected String valueText(float v) {
        // Rounded to one decimal, so 36.57 gives 36.6, followed by the unit symbol.
        return Math.round(v * 10) / 10f + (cUnit ? "\u2103" : "\u2109");
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < keys.size(); i++) {
            int s = slot(i);
            float[] r = range(i);
            // Entries without a slot or without readings are skipped, but i still counts them, so
            // selected keeps matching the position list.
            if (s < 0 || r == null) continue;
            barPaint.setColor(i == selected ? 0xfff5296c : 0xffff9f43);
            // The half-width w is a quarter of a slot, capped at 3 dp.
            float x = slotX(s), w = Math.min(slotWidth / 4, dpToPx(3));
            // Drawn from the highest reading down to the lowest, plus one pixel so a single
            // reading still shows.
            canvas.drawRect(x - w, valueY(r[1]), x + w, valueY(r[0]) + 1, barPaint);
            canvas.drawCircle(x, valueY(r[1]), dpToPx(3), barPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no entries, the touch is not consumed.
        if (keys == null || keys.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            int nearest = -1;
            for (int i = 0; i < keys.size(); i++) {
                // Only entries with a slot take part. The first such entry is the starting
                // candidate and any strictly closer one replaces it, so on a tie the earlier entry
                // wins.
                if (slot(i) >= 0 && (nearest < 0
                        || Math.abs(slotX(slot(i)) - event.getX()) < Math.abs(slotX(slot(nearest)) - event.getX()))) {
                    nearest = i;
                }
            }
            // The listener hears only changes, so moving within the same entry reports nothing
            // more.
            if (nearest >= 0 && nearest != selected) {
                selected = nearest;
                invalidate();
                if (itemClickedListener != null) itemClickedListener.onItemSelected(nearest);
            }
        }
        // Returns true for every event once there are entries, so the view keeps receiving the
        // move events of the gesture.
        return true;
    }

    public interface OnItemClicked {
        void onItemSelected(int position);
    }
}
