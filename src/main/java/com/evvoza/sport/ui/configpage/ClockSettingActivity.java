/*
 * Edits one alarm clock received as the "clock" Serializable extra: its time through a
 * TimeSetDialog and its repeat days through seven day chips. loadRepeat parses the repeat mask
 * into seven day flags; refreshDayViews then rebuilds repeat from those flags and repaints the
 * chips, so after onCreate the flags decide the mask. Day taps pass through canDeselect, which
 * keeps at least one day chosen. The save button validates, writes time, repeat and enable into
 * the Clock, and returns it with result code 1, which ClockActivity reads in onActivityResult.
 */
package com.evvoza.sport.ui.configpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.ui.widget.view.TimeSetDialog;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WeekUtils;

import java.util.Calendar;

public class ClockSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Alarm time as hour and minute around ':'; every parse site here splits it that way and
     * expects two integers.
     */
    private String time;

    @BindView(R.id.mon)
    TextView mon;

    @BindView(R.id.tue)
    TextView tue;

    @BindView(R.id.Wed)
    TextView Wed;

    @BindView(R.id.Thu)
    TextView Thu;

    @BindView(R.id.Fri)
    TextView Fri;

    @BindView(R.id.Sat)
    TextView Sat;

    @BindView(R.id.sun)
    TextView sun;
    /**
     * Per-day selection flags, Monday to Sunday; refreshDayViews derives repeat from them.
     */
    boolean monSelected;
    boolean tueSelected;
    boolean wedSelected;
    boolean thuSelected;
    boolean friSelected;
    boolean satSelected;
    boolean sunSelected;

    @BindView(R.id.set_btn)
    Button setBtn;

    private Button setButton;
    private TextView dateView;

    @Override
    protected void onCreate(Bundle savedInstanceStateip) {
        super.onCreate(savedInstanceStateip);
        setContentView(R.layout.activity_alarmsetting);
        ButterKnife.bind(this);
        // Requires the "clock" extra; both places in ClockActivity that open this page supply it.
        clock = (Clock) getIntent().getSerializableExtra("clock");
        serial = clock.serial;
        this.time = clock.getTime();
        this.repeat = clock.repeat;
        // bindViews must run before setupListeners, which uses dateView, and loadRepeat before
        // refreshDayViews, which overwrites repeat from the flags.
        bindViews();
        setupListeners();
        loadRepeat();
        refreshDayViews();

    }

    private void setupListeners() {
        this.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts at minutes since midnight: "07:00" gives 7 * 60 + 0 = 420.
                TimeSetDialog dialog = new TimeSetDialog(ClockSettingActivity.this, Integer.parseInt(time.split(":")[0]) * 60 + Integer.parseInt(time.split(":")[1]),
                        getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
                    @Override
                    public void onOk(String hour, String minute) {
                        // OK replaces both time and the shown text; cancel keeps them.
                        time = TimeUtil.formatData(hour) + ":" + TimeUtil.formatData(minute);
                        dateView.setText(time);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });
        this.mon.setOnClickListener(this);
        this.tue.setOnClickListener(this);
        this.Wed.setOnClickListener(this);
        this.Thu.setOnClickListener(this);
        this.Fri.setOnClickListener(this);
        this.Sat.setOnClickListener(this);
        this.sun.setOnClickListener(this);
    }
    Clock clock;
    /**
     * Day mask with Monday in bit 0 through Sunday in bit 6, as refreshDayViews builds it.
     */
    private int repeat;

    /**
     * Sets the flag for each day number 1 to 7 that WeekUtils.parseRepeat lists; it only sets
     * flags and never clears them. A token that fails to parse ends the loop quietly, keeping the
     * days already set.
     */
    private void loadRepeat() {

        try {
            String[] days = WeekUtils.parseRepeat(repeat, 1, 401).split(",");
            for (int i = 0; i < days.length; i++) {
                int day = Integer.parseInt(days[i]);
                switch (day) {
                    case 1:
                        monSelected = true;
                        break;
                    case 2:
                        tueSelected = true;
                        break;
                    case 3:
                        wedSelected = true;
                        break;
                    case 4:
                        thuSelected = true;
                        break;
                    case 5:
                        friSelected = true;
                        break;
                    case 6:
                        satSelected = true;
                        break;
                    case 7:
                        sunSelected = true;
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Example: Monday, Wednesday and Friday give 1 + 4 + 16 = 21; all seven give 127, which is
     * 0x7f. Each chip then gets the rect background with white text when selected, or bgColor with
     * fontColor when not.
     */
    private void refreshDayViews() {
        this.repeat =
                (0 | (monSelected ? 1 : 0) << 0 |
                        (tueSelected ? 1 : 0) << 1 |
                        (wedSelected ? 1 : 0) << 2 |
                        (thuSelected ? 1 : 0) << 3 |
                        (friSelected ? 1 : 0) << 4 |
                        (satSelected ? 1 : 0) << 5 |
                        (sunSelected ? 1 : 0) << 6);
        if (!monSelected) {
            this.mon.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.mon.setTextColor(this.getResources().getColor(R.color.fontColor));

        } else {
            this.mon.setBackgroundResource(R.mipmap.rect);
            this.mon.setTextColor(Color.WHITE);
        }

        if (!thuSelected) {
            this.Thu.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.Thu.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.Thu.setBackgroundResource(R.mipmap.rect);
            this.Thu.setTextColor(Color.WHITE);
        }

        if (!wedSelected) {
            this.Wed.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.Wed.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.Wed.setBackgroundResource(R.mipmap.rect);
            this.Wed.setTextColor(Color.WHITE);
        }


        if (!tueSelected) {
            this.tue.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.tue.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.tue.setBackgroundResource(R.mipmap.rect);
            this.tue.setTextColor(Color.WHITE);
        }


        if (!friSelected) {
            this.Fri.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.Fri.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.Fri.setBackgroundResource(R.mipmap.rect);
            this.Fri.setTextColor(Color.WHITE);
        }


        if (!satSelected) {
            this.Sat.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.Sat.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.Sat.setBackgroundResource(R.mipmap.rect);
            this.Sat.setTextColor(Color.WHITE);
        }


        if (!sunSelected) {
            this.sun.setBackgroundColor(this.getResources().getColor(R.color.bgColor));
            this.sun.setTextColor(this.getResources().getColor(R.color.fontColor));
        } else {
            this.sun.setBackgroundResource(R.mipmap.rect);
            this.sun.setTextColor(Color.WHITE);
        }

    }

    private final String tag = ClockSettingActivity.class.getSimpleName();
    int serial = -1;

    private void bindViews() {
        setButton = (Button) findViewById(R.id.set_btn);  // 保存按钮

        setButton.setOnClickListener(this);

        // time is already set from the clock in onCreate, so it can be shown here.
        dateView = (TextView) findViewById(R.id.date_tv); // 闹钟时间
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(this.time.split(":")[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(this.time.split(":")[1]));
        this.dateView.setText(this.time);
    }

    /**
     * Refuses to return while time is empty or no day is chosen, showing a toast and staying on
     * the page. canDeselect stops the user from clearing the last day, but a clock whose repeat
     * yields no days starts with none, so the day check still matters.
     */
    private void saveClock() {

        if (!(this.time != null && this.time.length() > 0)) {
            Utils.showToast(getApplicationContext(), getString(R.string.notSetComplete));
            return;
        }
        if (!(monSelected
                || tueSelected
                || wedSelected
                || thuSelected
                || friSelected
                || satSelected
                || sunSelected)) {
            Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            return;
        }
        String[] time = this.time.split(":");
        int hour = Integer.parseInt(time[0]);
        int minute = Integer.parseInt(time[1]);
        LogUtil.d(tag, "闹钟 setClock: cycle:" + repeat + " weekPeroid:"
        );
        clock.setRepeat(repeat);
        clock.setTime(this.time);
        // Saving always enables the clock.
        clock.setEnable(true);
        Intent intent = new Intent(this, ClockActivity.class);
        intent.putExtra("clock", clock);
        // Result code 1 is what ClockActivity treats as a save, for both request codes.
        setResult(1, intent);
        finish();
    }


    /**
     * isClicked is the tapped day's current flag. Selecting a day is always allowed; deselecting
     * is refused with a toast when it is the only selected day. Example: with only Tuesday chosen,
     * tapping Tuesday counts 1 and returns false.
     */
    boolean canDeselect(boolean isClicked) {
        if (!isClicked) return true;
        int count = 0;
        if (monSelected) count++;
        if (tueSelected) count++;
        if (wedSelected) count++;
        if (thuSelected) count++;
        if (friSelected) count++;
        if (satSelected) count++;
        if (sunSelected) count++;
        if (count <= 1) {
            Utils.showToast(getApplicationContext(), getString(R.string.reminOne));
            return false;
        }
        return true;
    }


    /**
     * Each day case checks canDeselect, flips its flag, and calls refreshDayViews so repeat and
     * the chips follow the flag at once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mon:
                if (!canDeselect(monSelected)) return;
                monSelected = !monSelected;
                refreshDayViews();
                break;
            case R.id.tue:
                if (!canDeselect(tueSelected)) return;
                tueSelected = !tueSelected;
                refreshDayViews();
                break;
            case R.id.Wed:
                if (!canDeselect(wedSelected)) return;
                wedSelected = !wedSelected;
                refreshDayViews();

                break;
            case R.id.Thu:
                if (!canDeselect(thuSelected)) return;
                thuSelected = !thuSelected;
                refreshDayViews();
                break;
            case R.id.Fri:
                if (!canDeselect(friSelected)) return;
                friSelected = !friSelected;
                refreshDayViews();
                break;
            case R.id.Sat:
                if (!canDeselect(satSelected)) return;
                satSelected = !satSelected;
                refreshDayViews();
                break;
            case R.id.sun:
                if (!canDeselect(sunSelected)) return;
                sunSelected = !sunSelected;
                refreshDayViews();
                break;
            case R.id.set_btn:
                saveClock();
                break;
            default:
                break;
        }
    }
}
