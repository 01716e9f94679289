/*
 * Holds one band's extra settings as public fields with defaults. Every field except ligthValue
 * also has a bean-style getter and setter that read or write that same field without any checks.
 * The time defaults are written as hours * 60, so they read as minutes of the day, and several
 * pairs form start and end windows. Because the class is Serializable, an instance can be stored
 * or passed as a whole.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;

public  class DeviceOtherSetting implements Serializable {
    /**
     * Booleans without an initializer start false: isUnLost, longSitRemind, isAutoHeartTest,
     * isDisturbRemind, isEnableWrist, isEnableOdmWrist, isEnableChangePalm and is12HourFormat.
     */
    public boolean isUnLost;
    public boolean longSitRemind;
    public int longSitRepeat = 0x7F;             //0x7F
    /**
     * The default longSitTime of 60 sits inside a 540 to 1080 window (9 * 60 and 18 * 60), which
     * is 09:00 to 18:00 when read as minutes of the day. The setters accept any int, so nothing
     * enforces that start comes before end.
     */
    public int longSitTime = 60;
    public int longSitStartTime = 9 * 60;
    public int longSitEndTime = 18 * 60;
    public int lightScreenTime = 5;              //亮屏时长
    public boolean isAutoHeartTest;   //自动心率测试
    public boolean isDisturbRemind;
    public boolean isEnableWrist;    //手环抬腕亮屏
    public boolean isEnableOdmWrist;    //手环抬腕亮屏
    /**
     * Uses the same 60, 540 and 1080 defaults as the long-sit fields.
     */
    public int heshuiTime = 60;        //喝水时间
    public boolean isHeshui = false;   //是否打开喝水
    public int heshuiStartTime = 9 * 60; //喝水开始时间
    public int heshuiEbEndTime = 18 * 60;   //结束时间

    /**
     * Defaults to 540 and 1080, the same window as the heshui fields.
     */
    public int wristStartTime = 9 * 60;   //抬腕开始时间
    public int wristEndTime = 18 * 60;    //结束时间

    public boolean isEnableChangePalm;   //左右手腕切换
    public boolean is12HourFormat;    //时间制式
    /**
     * isMetric, isTiwenMeasure and isOdmLeftWrist default to true, unlike the other booleans.
     */
    public boolean isMetric = true;        //公里制
    public boolean isTiwenMeasure = true;    //体温测量单位
    public boolean isOdmLeftWrist = true;

    /**
     * Defaults to 1320 and 420 (22 * 60 and 7 * 60). The start is later than the end, so read as
     * times of day this window crosses midnight, and code that reads this pair cannot assume start
     * < end.
     */
    public int OdmWuraoStartTime = 22 * 60;
    public int OdmWuraoEndTime = 7 * 60;

    /**
     * Four level values that default to 50. ligthValue has no getter or setter and is reached only
     * through its public field.
     */
    public int ligthValue = 50;
    public int sleepSensityValue = 50;
    public int stepSensityValue = 50;
    public int wristSensityValue = 50;

    /**
     * The field and this accessor share the name isUnLost, which Java allows because fields and
     * methods live in separate namespaces. Writing the public field and calling the setter change
     * the same value.
     */
    public boolean isUnLost() {
        return isUnLost;
    }

    public void setUnLost(boolean unLost) {
        isUnLost = unLost;
    }

    public boolean isLongSitRemind() {
        return longSitRemind;
    }

    public void setLongSitRemind(boolean longSitRemind) {
        this.longSitRemind = longSitRemind;
    }

    public int getLongSitTime() {
        return longSitTime;
    }

    public void setLongSitTime(int longSitTime) {
        this.longSitTime = longSitTime;
    }

    public int getLightScreenTime() {
        return lightScreenTime;
    }

    public void setLightScreenTime(int lightScreenTime) {
        this.lightScreenTime = lightScreenTime;
    }

    public boolean isAutoHeartTest() {
        return isAutoHeartTest;
    }

    public void setAutoHeartTest(boolean autoHeartTest) {
        isAutoHeartTest = autoHeartTest;
    }

    public boolean isDisturbRemind() {
        return isDisturbRemind;
    }

    public void setDisturbRemind(boolean disturbRemind) {
        isDisturbRemind = disturbRemind;
    }

    public boolean isEnableWrist() {
        return isEnableWrist;
    }

    public void setEnableWrist(boolean enableWrist) {
        isEnableWrist = enableWrist;
    }

    public int getLongSitStartTime() {
        return longSitStartTime;
    }

    public void setLongSitStartTime(int longSitStartTime) {
        this.longSitStartTime = longSitStartTime;
    }

    public int getLongSitEndTime() {
        return longSitEndTime;
    }

    public void setLongSitEndTime(int longSitEndTime) {
        this.longSitEndTime = longSitEndTime;
    }

    public int getHeshuiTime() {
        return heshuiTime;
    }

    public void setHeshuiTime(int heshuiTime) {
        this.heshuiTime = heshuiTime;
    }

    public boolean isHeshui() {
        return isHeshui;
    }

    public void setHeshui(boolean heshui) {
        isHeshui = heshui;
    }

    public int getHeshuiStartTime() {
        return heshuiStartTime;
    }

    public void setHeshuiStartTime(int heshuiStartTime) {
        this.heshuiStartTime = heshuiStartTime;
    }

    public int getHeshuiEbEndTime() {
        return heshuiEbEndTime;
    }

    public void setHeshuiEbEndTime(int heshuiEbEndTime) {
        this.heshuiEbEndTime = heshuiEbEndTime;
    }

    public int getWristStartTime() {
        return wristStartTime;
    }

    public void setWristStartTime(int wristStartTime) {
        this.wristStartTime = wristStartTime;
    }

    public int getWristEndTime() {
        return wristEndTime;
    }

    public void setWristEndTime(int wristEndTime) {
        this.wristEndTime = wristEndTime;
    }

    public boolean isEnableChangePalm() {
        return isEnableChangePalm;
    }

    public void setEnableChangePalm(boolean enableChangePalm) {
        isEnableChangePalm = enableChangePalm;
    }

    public boolean is12HourFormat() {
        return is12HourFormat;
    }

    public void setIs12HourFormat(boolean is12HourFormat) {
        this.is12HourFormat = is12HourFormat;
    }

    public boolean isMetric() {
        return isMetric;
    }

    public void setMetric(boolean metric) {
        isMetric = metric;
    }

    public boolean isEnableOdmWrist() {
        return isEnableOdmWrist;
    }

    public void setEnableOdmWrist(boolean enableOdmWrist) {
        isEnableOdmWrist = enableOdmWrist;
    }

    public int getOdmWuraoStartTime() {
        return OdmWuraoStartTime;
    }

    public void setOdmWuraoStartTime(int odmWuraoStartTime) {
        OdmWuraoStartTime = odmWuraoStartTime;
    }

    public int getOdmWuraoEndTime() {
        return OdmWuraoEndTime;
    }

    public void setOdmWuraoEndTime(int odmWuraoEndTime) {
        OdmWuraoEndTime = odmWuraoEndTime;
    }

    public boolean isOdmLeftWrist() {
        return isOdmLeftWrist;
    }

    public void setOdmLeftWrist(boolean odmLeftWrist) {
        isOdmLeftWrist = odmLeftWrist;
    }

    /**
     * longSitRepeat defaults to 0x7F (127 decimal), and the getter and setter pass the raw int
     * through unmasked.
     */
    public int getLongSitRepeat() {
        return longSitRepeat;
    }

    public void setLongSitRepeat(int longSitRepeat) {
        this.longSitRepeat = longSitRepeat;
    }

    public boolean isTiwenMeasure() {
        return isTiwenMeasure;
    }

    public void setTiwenMeasure(boolean tiwenMeasure) {
        isTiwenMeasure = tiwenMeasure;
    }

    public int getSleepSensityValue() {
        return sleepSensityValue;
    }

    /**
     * The three sensitivity setters store any int as given. The class sets only the default of 50
     * and no range.
     */
    public void setSleepSensityValue(int sleepSensityValue) {
        this.sleepSensityValue = sleepSensityValue;
    }

    public int getStepSensityValue() {
        return stepSensityValue;
    }

    public void setStepSensityValue(int stepSensityValue) {
        this.stepSensityValue = stepSensityValue;
    }

    public int getWristSensityValue() {
        return wristSensityValue;
    }

    public void setWristSensityValue(int wristSensityValue) {
        this.wristSensityValue = wristSensityValue;
    }
}
