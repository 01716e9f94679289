/*
 * Edits the sedentary-reminder settings: an on/off switch, a start and end time of day, a reminder
 * interval in minutes and the weekdays it repeats on. onCreate loads each value from
 * DeviceOtherInfoManager into fields and views, and after that the pickers, switch and day buttons
 * change only the fields. Tapping the finish button builds the weekday mask, rejects an enabled
 * reminder that has no days, writes the values to the manager, sends them to the device through
 * HardSdk and saves. Leaving by the back icon discards the edits.
 */
package com.evvoza.sport.ui.configpage;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.manager.DeviceOtherInfoManager;
import com.evvoza.sport.R;
import com.evvoza.sport.ui.mypage.main.view.SetLineItemView;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.TimeIntervalSetDialog;
import com.evvoza.sport.ui.widget.view.TimeSetDialog;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WeekUtils;

public class LongsitActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @BindView(R.id.right_img)
    SwitchCompat longsitSwtich;

    @BindView(R.id.longsitStartTimeItemView)
    SetLineItemView longsitStartTimeItemView;
    @BindView(R.id.longsitEndTimeItemView)
    SetLineItemView longsitEndTimeItemView;

    @BindView(R.id.longsitTimeItemView)
    SetLineItemView longsitTimeItemView;

    @BindView(R.id.llRepat)
    LinearLayout llRepat;

    @BindView(R.id.sun)
    TextView sun;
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

    DeviceOtherInfoManager deviceInfoManager;

    /**
     * Times of day are held as minutes since midnight: 8:30 is stored as 8*60+30 = 510.
     */
    int startMinutes;
    int endMinutes;
    /**
     * Reminder interval in minutes; 60 only holds until onCreate reads the stored value.
     */
    int durationMinutes = 60;
    boolean remindEnabled;
    /**
     * Stays false until the first refreshWeekButtons call, so onCreate can show the stored switch
     * state without it being recomputed from the selected days.
     */
    boolean initialized = false;
    /**
     * Weekday bits are Mon 1, Tue 2, Wed 4, Thu 8, Fri 16, Sat 32 and Sun 64. The mask is loaded
     * from the manager and then rebuilt from the day flags by refreshWeekButtons.
     */
    int repeatMask;
    boolean monSelected;
    boolean tueSelected;
    boolean wedSelected;
    boolean thuSelected;
    boolean friSelected;
    boolean satSelected;
    boolean sunSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_longsit);
        ButterKnife.bind(this);

        deviceInfoManager = DeviceOtherInfoManager.getInstance(getApplicationContext());


        startMinutes = deviceInfoManager.getLongSitStartTime();
        endMinutes = deviceInfoManager.getLongSitEndTime();
        remindEnabled = deviceInfoManager.isLongSitRemind();

        // The checked-change listener is attached later, so this initial state never passes
        // through onRemindCheckedChanged.
        longsitSwtich.setChecked(remindEnabled);

        durationMinutes = deviceInfoManager.getLongSitTime();
        longsitTimeItemView.setValue(durationMinutes + getString(R.string.min));

        // Splits minutes into hour and minute: 510 gives 510/60 = 8 and 510%60 = 30. Each part
        // goes through TimeUtil.formatData before the two are joined with ":".
        longsitStartTimeItemView.setValue(TimeUtil.formatData(startMinutes / 60 + "") + ":" + TimeUtil.formatData(startMinutes % 60 + ""));
        longsitEndTimeItemView.setValue(TimeUtil.formatData(endMinutes / 60 + "") + ":" + TimeUtil.formatData(endMinutes % 60 + ""));

        llRepat.setVisibility(View.VISIBLE);

        toolbar.setOnLeftIconClickEvent(v -> onBackClick(v));
        longsitSwtich.setOnCheckedChangeListener((buttonView, isChecked)
                -> onRemindCheckedChanged(buttonView, isChecked));
        longsitStartTimeItemView.setOnItemClick(() -> showStartTimePicker());
        longsitEndTimeItemView.setOnItemClick(() -> showEndTimePicker());
        longsitTimeItemView.setOnItemClick(() -> onDurationItemClick());


        repeatMask = deviceInfoManager.getLongSitRepeat();
        mon.setOnClickListener(this);
        tue.setOnClickListener(this);
        Wed.setOnClickListener(this);
        Thu.setOnClickListener(this);
        Fri.setOnClickListener(this);
        Sat.setOnClickListener(this);
        sun.setOnClickListener(this);

        // The order matters. loadRepeatDays decodes the stored repeatMask into the day flags, and
        // refreshWeekButtons then overwrites repeatMask from those flags; called the other way
        // round, the stored days would be lost.
        loadRepeatDays();
        refreshWeekButtons();


    }

    private void onBackClick(View v) {
        finish();
    }

    private void onRemindCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only a change made by the user's press updates the field; the setChecked calls in
        // refreshWeekButtons set remindEnabled themselves.
        if (!buttonView.isPressed()) {
            return;
        }
        remindEnabled = isChecked;

    }

    private void showStartTimePicker() {

        new TimeSetDialog(this, startMinutes, getString(R.string.startTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String minute) {
                longsitStartTimeItemView.setValue(hour + ":" + minute);

                // The picked strings become minutes since midnight: "07" and "45" give 7*60+45 =
                // 465. The label shows the strings exactly as the dialog returned them.
                startMinutes = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }


    private void showEndTimePicker() {

        new TimeSetDialog(this, endMinutes, getString(R.string.endTime), new TimeSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String hour, String minute) {
                longsitEndTimeItemView.setValue(hour + ":" + minute);
                // Same conversion as the start time; nothing checks it against startMinutes, so an
                // end time earlier than the start is accepted.
                endMinutes = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
            }

            @Override
            public void onCancel() {

            }
        }).show();

    }

    private void onDurationItemClick() {

        showDurationDialog();
    }

    void showDurationDialog() {

        new TimeIntervalSetDialog(this, durationMinutes, getString(R.string.timeDuration), new TimeIntervalSetDialog.OnSelectItemValue() {
            @Override
            public void onOk(String minute) {
                // The dialog returns the interval as a string, which is parsed to minutes here and
                // shown with the minutes suffix.
                durationMinutes = Integer.valueOf(minute);
                longsitTimeItemView.setValue(minute + getString(R.string.min));
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @OnClick(R.id.txtFinish)
    public void onViewClicked() {

        // Built from the day flags with the same weights as refreshWeekButtons, so Mon, Wed and
        // Sun give 1+4+64 = 69. "repeat = +1" assigns 1, which equals adding 1 because repeat is
        // still 0 at that point.
        int repeat = 0;
        if (monSelected) {
            repeat = +1;
        }
        if (tueSelected) {
            repeat += 2;
        }
        if (wedSelected) {
            repeat += 4;
        }
        if (thuSelected) {
            repeat += 8;
        }
        if (friSelected) {
            repeat += 16;
        }
        if (satSelected) {
            repeat += 32;
        }
        if (sunSelected) {
            repeat += 64;
        }


        // An enabled reminder needs at least one day; a disabled one may be saved with a mask of
        // 0.
        if (repeat == 0 && remindEnabled) {
            Utils.showToast(getApplicationContext(), getString(R.string.noSelectReapt));
            return;
        }

        // The manager is updated first because the device call below reads its values back from
        // the manager, not from the fields.
        deviceInfoManager.setLongSitRemind(remindEnabled);
        deviceInfoManager.setLongSitStartTime(startMinutes);
        deviceInfoManager.setLongSitEndTime(endMinutes);
        deviceInfoManager.setLongSitTime(durationMinutes);
        deviceInfoManager.setLongSitRepeat(repeat);

        // The on/off state goes to the device as 1 or 0, followed by the interval, start time, end
        // time and day mask.
        HardSdk.getInstance().setLongSitRemind(
                deviceInfoManager.isLongSitRemind() ? 1 : 0,
                deviceInfoManager.getLongSitTime(),
                deviceInfoManager.getLongSitStartTime(),
                deviceInfoManager.getLongSitEndTime(),
                deviceInfoManager.getLongSitRepeat());


        // Reached only after the device call; when validation returns early, none of the values
        // are written.
        deviceInfoManager.saveDeviceOtherInfo();

        finish();
    }

    @Override
    public void onClick(View v) {

        // Each day button toggles its own flag and then redraws all seven buttons, which also
        // recomputes repeatMask and the switch.
        switch (v.getId()) {
            case R.id.mon:
                monSelected = !monSelected;
                refreshWeekButtons();

                break;
            case R.id.tue:
                tueSelected = !tueSelected;
                refreshWeekButtons();
                break;
            case R.id.Wed:
                wedSelected = !wedSelected;
                refreshWeekButtons();
                break;
            case R.id.Thu:
                thuSelected = !thuSelected;
                refreshWeekButtons();
                break;
            case R.id.Fri:
                friSelected = !friSelected;
                refreshWeekButtons();
                break;
            case R.id.Sat:
                satSelected = !satSelected;
                refreshWeekButtons();
                break;
            case R.id.sun:
                sunSelected = !sunSelected;
                refreshWeekButtons();
                break;
        }

    }

    private void refreshWeekButtons() {

        // repeatMask is rebuilt from zero on every call, using the same weights as onViewClicked.
        repeatMask = 0;
        if (monSelected) {
            repeatMask = +1;
        }
        if (tueSelected) {
            repeatMask += 2;
        }
        if (wedSelected) {
            repeatMask += 4;
        }
        if (thuSelected) {
            repeatMask += 8;
        }
        if (friSelected) {
            repeatMask += 16;
        }
        if (satSelected) {
            repeatMask += 32;
        }
        if (sunSelected) {
            repeatMask += 64;
        }

        // Unselected days use the background and font colours; selected days use the rect image
        // with white text.
        if (monSelected == false) {
            mon.setBackgroundColor(getResources().getColor(R.color.bgColor));
            mon.setTextColor(getResources().getColor(R.color.fontColor));

        } else {
            mon.setBackgroundResource(R.mipmap.rect);
            mon.setTextColor(Color.WHITE);
        }

        if (thuSelected == false) {
            Thu.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Thu.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Thu.setBackgroundResource(R.mipmap.rect);
            Thu.setTextColor(Color.WHITE);
        }

        if (wedSelected == false) {
            Wed.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Wed.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Wed.setBackgroundResource(R.mipmap.rect);
            Wed.setTextColor(Color.WHITE);
        }

        if (tueSelected == false) {
            tue.setBackgroundColor(getResources().getColor(R.color.bgColor));
            tue.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            tue.setBackgroundResource(R.mipmap.rect);
            tue.setTextColor(Color.WHITE);
        }
        if (friSelected == false) {
            Fri.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Fri.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Fri.setBackgroundResource(R.mipmap.rect);
            Fri.setTextColor(Color.WHITE);
        }

        if (satSelected == false) {
            Sat.setBackgroundColor(getResources().getColor(R.color.bgColor));
            Sat.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            Sat.setBackgroundResource(R.mipmap.rect);
            Sat.setTextColor(Color.WHITE);
        }
        if (sunSelected == false) {
            sun.setBackgroundColor(getResources().getColor(R.color.bgColor));
            sun.setTextColor(getResources().getColor(R.color.fontColor));
        } else {
            sun.setBackgroundResource(R.mipmap.rect);
            sun.setTextColor(Color.WHITE);
        }

        // after the first refresh, the remind switch follows whether any day is selected
        if(initialized) {
            if(repeatMask == 0) {
                remindEnabled = false;
                longsitSwtich.setChecked(false);
            } else {
                remindEnabled = true;
                longsitSwtich.setChecked(true);
            }
            initialized = true;
        }

        initialized = true;
    }

    private void loadRepeatDays() {

        // Any exception while decoding is swallowed; days set before the failure stay selected and
        // the rest stay unselected.
        try {
            // A zero mask leaves every day unselected.
            if (repeatMask == 0) {
                return;
            }
            // The result is read as a comma-separated list of day numbers from 1 to 7, mapped to
            // Monday through Sunday.
            String repeats = WeekUtils.parseRepeat(repeatMask, 1, 401);
            String[] rts = repeats.split(",");
            for (int i = 0; i < rts.length; i++) {
                switch (Integer.parseInt(rts[i])) {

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
        } catch (Exception ex) {
        }
    }

    @Override
    public Resources getResources() {
        // Every call, including each colour lookup in refreshWeekButtons, applies a Configuration
        // reset to its defaults to these resources before returning them.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        res.updateConfiguration(configuration,res.getDisplayMetrics());
        return res;
    }

}
