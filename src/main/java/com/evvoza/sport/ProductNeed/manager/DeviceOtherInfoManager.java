/*
 * Keeps one process-wide DeviceOtherSetting in memory and moves it to and from DeviceSharedPf as a
 * serialized string under the key deviceOtherSettingInfo_ plus a type.
 * getLocalDeviceOtherSettingInfo loads the object for a type and remembers that type. Every getter
 * and setter then reads or writes fields of that loaded object only. Nothing reaches storage until
 * saveDeviceOtherInfo writes the object back under the remembered type. Callers therefore load,
 * change, then save, in that order, because a load in between discards unsaved changes.
 */
package com.evvoza.sport.ProductNeed.manager;

import android.content.Context;

import com.evvoza.sport.ProductNeed.entity.DeviceOtherSetting;
import com.evvoza.sport.utils.Conversion;
import com.evvoza.sport.utils.DeviceSharedPf;

public class DeviceOtherInfoManager {

	private Context context;
	/**
	 * Working copy that every accessor reads and writes. Each load replaces it wholesale, so an
	 * object returned by an earlier load no longer receives later setter calls.
	 */
	private DeviceOtherSetting deviceOtherSetting;
    DeviceSharedPf deviceSharedPf;

	private static DeviceOtherInfoManager instance;

	/**
	 * Creates the shared instance on the first call, using that caller's context. Later calls
	 * return the same instance whatever context they pass.
	 */
	public static DeviceOtherInfoManager getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceOtherInfoManager(context);
		}
		return instance;
	}

	/**
	 * Being public, this constructor can build a separate manager whose working copy is not shared
	 * with getInstance.
	 */
	public DeviceOtherInfoManager(Context context) {
		this.context = context;
		// A default object is in place from the start, so the accessors work before any load.
		deviceOtherSetting = new DeviceOtherSetting();
        deviceSharedPf = DeviceSharedPf.getInstance(this.context);
	}
    /**
     * Type of the last load; saveDeviceOtherInfo builds its storage key from it.
     */
    String type;
	public DeviceOtherSetting getLocalDeviceOtherSettingInfo(String type) {
		// A null or empty type falls back to ODM, so loading with null, with "" or with "ODM"
		// reads the same key.
		if(type==null || type.equals("")){
			type = "ODM";
		}
        this.type = type;
        // The stored string is deserialized and cast. If the conversion yields null, the check
        // below substitutes defaults, so this method never returns null.
        deviceOtherSetting = (DeviceOtherSetting) Conversion.stringToObject(deviceSharedPf.getString("deviceOtherSettingInfo_"+type, null));
		if (deviceOtherSetting == null) {
			deviceOtherSetting = new DeviceOtherSetting();
		}
		return deviceOtherSetting;
	}

	/**
	 * Serializes the whole working copy and overwrites the entry for the remembered type. For
	 * example, after loading with a null type the key is deviceOtherSettingInfo_ODM.
	 */
	public void saveDeviceOtherInfo() {
        deviceSharedPf.setString("deviceOtherSettingInfo_"+type, Conversion.objectToString(deviceOtherSetting));
	}

	/**
	 * The accessors from here down touch only the in-memory working copy; saveDeviceOtherInfo must
	 * be called to persist any change.
	 */
	public boolean isUnLost(){
		return deviceOtherSetting.isUnLost;
	}
	public void setUnLost(boolean unLost){
		this.deviceOtherSetting.isUnLost = unLost;
	}

	public boolean isLongSitRemind() {
		return deviceOtherSetting.longSitRemind;
	}

	public void setLongSitRemind(boolean longSitRemind) {
		this.deviceOtherSetting.longSitRemind = longSitRemind;
	}

	public int getLongSitTime() {
		return deviceOtherSetting.longSitTime;
	}

	public void setLongSitTime(int longSitTime) {
		this.deviceOtherSetting.longSitTime = longSitTime;
	}

	public int getLightScreenTime() {
		return deviceOtherSetting.lightScreenTime;
	}

	public void setLightScreenTime(int lightScreenTime) {
		this.deviceOtherSetting.lightScreenTime = lightScreenTime;
	}

	public boolean isAutoHeartTest() {
		return deviceOtherSetting.isAutoHeartTest;
	}

	public void setAutoHeartTest(boolean isAutoHeartTest) {
		this.deviceOtherSetting.isAutoHeartTest = isAutoHeartTest;
	}

	public boolean isDisturbRemind() {
		return deviceOtherSetting.isDisturbRemind;
	}

	public void setDisturbRemind(boolean isDisturbRemind) {
		this.deviceOtherSetting.isDisturbRemind = isDisturbRemind;
	}

	public boolean isEnableWrist() {
		return deviceOtherSetting.isEnableWrist;
	}

	public void setEnableWrist(boolean isEnableWrist) {
		this.deviceOtherSetting.isEnableWrist = isEnableWrist;
	}

	/**
	 * The long-sit start and end are stored exactly as given, with no range or ordering check
	 * here.
	 */
	public int getLongSitStartTime() {
		return deviceOtherSetting.longSitStartTime;
	}

	public void setLongSitStartTime(int longSitStartTime) {
		this.deviceOtherSetting.longSitStartTime = longSitStartTime;
	}

	public int getLongSitEndTime() {
		return deviceOtherSetting.longSitEndTime;
	}

	public void setLongSitEndTime(int longSitEndTime) {
		this.deviceOtherSetting.longSitEndTime = longSitEndTime;
	}

    /**
     * isHeshui and the three heshui values that follow form one group of fields, each passed
     * through unvalidated.
     */
    public boolean isHeshui() {
        return deviceOtherSetting.isHeshui;
    }

    public void setHeshui(boolean isHeshui) {
        this.deviceOtherSetting.isHeshui = isHeshui;
    }
    public int getHeshuiStartTime() {
        return deviceOtherSetting.heshuiStartTime;
    }

    public void setHeshuiStartTime(int heshuiStartTime) {
        this.deviceOtherSetting.heshuiStartTime = heshuiStartTime;
    }
    public int getHeshuiEbEndTime() {
        return deviceOtherSetting.heshuiEbEndTime;
    }
    public void setHeshuiEbEndTime(int heshuiEbEndTime) {
        this.deviceOtherSetting.heshuiEbEndTime = heshuiEbEndTime;
    }

    public int getHeshuiTime() {
        return deviceOtherSetting.heshuiTime;
    }

    public void setHeshuiTime(int heshuiTime) {
        this.deviceOtherSetting.heshuiTime = heshuiTime;
    }

	/**
	 * The wrist start and end times are stored as given, with no check that start precedes end.
	 */
	public int getWristStartTime() {
		return deviceOtherSetting.wristStartTime;
	}

	public void setWristStartTime( int wristStartTime) {
		this.deviceOtherSetting.wristStartTime = wristStartTime;
	}

	public int getWristEndTime() {
		return deviceOtherSetting.wristEndTime;
	}

	public void setWristEndTime( int wristEndTime) {
		this.deviceOtherSetting.wristEndTime = wristEndTime;
	}

	public boolean isEnableChangePalm() {
		return deviceOtherSetting.isEnableChangePalm;
	}

	public void setEnableChangePalm(boolean isEnableChangePalm) {
		this.deviceOtherSetting.isEnableChangePalm = isEnableChangePalm;
	}


	/**
	 * The 12-hour and metric flags are plain booleans on the same working copy and are saved with
	 * everything else.
	 */
	public boolean is12HourFormat() {
		return deviceOtherSetting.is12HourFormat;
	}

	public void setIs12HourFormat(boolean is12HourFormat) {
		this.deviceOtherSetting.is12HourFormat = is12HourFormat;
	}

	public boolean isMetric() {
		return deviceOtherSetting.isMetric;
	}

	public void setMetric(boolean isMetric) {
		this.deviceOtherSetting.isMetric = isMetric;
	}

	/**
	 * The ODM wrist flag, the OdmWurao start and end times and the left-wrist flag below map one
	 * to one onto DeviceOtherSetting fields.
	 */
	public boolean isEnableOdmWrist() {
		return deviceOtherSetting.isEnableOdmWrist;
	}

	public void setEnableOdmWrist(boolean isEnableOdmWrist) {
		this.deviceOtherSetting.isEnableOdmWrist = isEnableOdmWrist;
	}

	public int getOdmWuraoStartTime() {
		return deviceOtherSetting.OdmWuraoStartTime;
	}

	public void setOdmWuraoStartTime(int startTime) {
		this.deviceOtherSetting.OdmWuraoStartTime = startTime;
	}

	public int getOdmWuraoEndTime() {
		return deviceOtherSetting.OdmWuraoEndTime;
	}

	public void setOdmWuraoEndTime(int endTime) {
		this.deviceOtherSetting.OdmWuraoEndTime = endTime;
	}

	public boolean isOdmLeftWrist() {
		return deviceOtherSetting.isOdmLeftWrist;
	}

	public void setOdmLeftWrist(boolean isOdmLeftWrist) {
		this.deviceOtherSetting.isOdmLeftWrist = isOdmLeftWrist;
	}

	/**
	 * The repeat value is passed through as a raw int; this class gives it no further structure.
	 */
	public int getLongSitRepeat() {
		return deviceOtherSetting.longSitRepeat;
	}

	public void setLongSitRepeat(int longSitRepeat) {
		this.deviceOtherSetting.longSitRepeat = longSitRepeat;
	}

	public boolean isTiwenMeasure() {
		return deviceOtherSetting.isTiwenMeasure;
	}

	public void setTiwenMeasure(boolean isTiwenMeasure) {
		this.deviceOtherSetting.isTiwenMeasure = isTiwenMeasure;
	}

	/**
	 * Reads the field spelled ligthValue in DeviceOtherSetting, while the accessor names use the
	 * Light spelling.
	 */
	public int getLightValue() {
		return deviceOtherSetting.ligthValue;
	}

	public void setLightValue(int ligthValue) {
		this.deviceOtherSetting.ligthValue = ligthValue;
	}


	/**
	 * The sleep, step and wrist sensitivity values are plain ints stored as given, with no bounds
	 * enforced here.
	 */
	public int getSleepSensityValue() {
		return deviceOtherSetting.sleepSensityValue;
	}

	public void setSleepSensityValue(int sleepSensityValue) {
		this.deviceOtherSetting.sleepSensityValue = sleepSensityValue;
	}

    public int getStepSensityValue() {
        return deviceOtherSetting.stepSensityValue;
    }

    public void setStepSensityValue(int stepSensityValue) {
        this.deviceOtherSetting.stepSensityValue = stepSensityValue;
    }
    public int getWristSensityValue() {
        return deviceOtherSetting.wristSensityValue;
    }

    public void setWristSensityValue(int wristSensityValue) {
        this.deviceOtherSetting.wristSensityValue = wristSensityValue;
    }


}
