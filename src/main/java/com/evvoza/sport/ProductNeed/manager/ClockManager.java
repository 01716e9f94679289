package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.Clock;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.DeviceSharedPf;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the watch alarms in memory, stored as one string per device type.
 */
public class ClockManager {

    List<Clock> clockList = new ArrayList<>();
    DeviceSharedPf deviceSharedPf;
    String type;

    private static ClockManager clockManager;

    private ClockManager() {
        deviceSharedPf = DeviceSharedPf.getInstance(MyApplication.getAppContext());
    }

    /**
     * The context argument is unused; the application context is always used.
     */
    public static ClockManager getInstance(Context context) {
        if (clockManager == null) {
            clockManager = new ClockManager();
        }
        return clockManager;
    }

    /**
     * The stored alarms of the type, or an empty list. saveAlarmInfo writes under this type, so
     * call this first.
     */
    public List<Clock> getLocalAlarmInfo(String type) {
        this.type = type;
        clockList = Conversion.stringToList(deviceSharedPf.getString("deviceClock_" + type, null));
        if (clockList == null) {
            clockList = new ArrayList<>();
        }
        return clockList;
    }

    public void setClockList(List<Clock> clockList) {
        this.clockList = clockList;
    }

    public void saveAlarmInfo() {
        deviceSharedPf.setString("deviceClock_" + type, Conversion.listToString(clockList));
    }
}
