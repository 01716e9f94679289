/*
 * Maps a device capability description: device name, firmware version as text, an integer version
 * and a nested FunctionChild of feature fields. Every feature field in FunctionChild is a String,
 * including the flags and the version numbers. Flag values such as "00" or "01" in the sample
 * above must therefore be compared as text, not as numbers or booleans. Most fields are read
 * directly as public fields. Only a few have getter and setter pairs, and adding accessors changes
 * nothing for code that already uses the fields.
 */
package com.evvoza.sport.entity;

import java.util.Map;

public class FunctionEntity {

    /**
     * devicename : C6
     * firmversion : V1.0.0
     * var : 2
     * function : {"supportbloodpressure":"00","supportbloodoxygen":"01","supportlanguage":"00","supportWristSensityAdjust":"01"}
     */

    public String devicename;
    public String firmversion;
    /**
     * var is an int while firmversion is a string, so only var can be compared numerically.
     */
    public int var;
    /**
     * Nested object holding the feature fields; it is null when the source has no function entry.
     */
    public FunctionChild function;
    /**
     * Non-static inner class, so creating one with new needs an enclosing FunctionEntity instance.
     */
    public class FunctionChild{



        /**
         * languageType : 1 支持的数据格式版本
         * metronomevisible : 2 支持音乐节拍可视化版本
         * supportSmsCount : 2 支持多提醒计数
         * supportbloodoxygen : 2 支持血氧参考值
         */

        public String languageType;
        public String playband;
        public String metronomevisible;
        public String supportSmsCount;
        /**
         * These capability fields are plain strings; an absent entry stays null rather than
         * becoming "00".
         */
        public String supportbloodoxygen;
        /**
         * supportbloodoxygenver : 2
         * supportbloodpressurever : 2
         * supportLightAdjustVersion : 2
         * supportRangingVersion : 2
         * supportStrideVersion : 2
         * supportCloseInfraredVersion : 2
         * supportItemReminderVersion : 2
         * supportFindBraceletVersion : 2
         * supportWristSensityAdjust : 2
         * supportMenstrualVersion : 2
         * supportTrueBloodoxygenVersion : 2
         * playband : 1 支持表带提醒
         * supportCustomWatchFaceVer : 2
         * supportGpsReminder : 2

         * usephonegps : 1 是否支持手机推送GPS信息
         * gpsband : 00 支持GPS表带信息
         * bloodoxygen : 01 支持血氧测试
         * bloodpressure : 00 支持血压测试

         * supportbloodpressure : 2
         */

        public String supportbloodpressure;
        public String supportbloodpressurever;
        public String supportbloodoxygenver;
        public String supportLightAdjustVersion;
        public String supportRangingVersion;
        public String supportStrideVersion;
        public String supportCloseInfraredVersion;
        public String supportItemReminderVersion;
        public String supportFindBraceletVersion;
        public String supportWristSensityAdjust;
        public String supportMenstrualVersion;
        public String supportTrueBloodoxygenVersion;
        public String supportCustomWatchFaceVer;
        public String supportGpsReminder;
        public String supportArmpitTemp;
        public String supportFlashFont;
        public String supportGPSTransVersion;
        public String supportMeasuredTemp;
        public String supportSleepSensityAdjust;
        public String supportStepSensityAdjust;
        public String supportTransSleepVersion;
        public String supportWatchDialStore;
        public String supportWristTemp;
        public String supportlanguage;
        public String usephonepressure;
        public String bloodoxygen;

        /**
         * Accessors exist only for metronomevisible, usephonegps, gpsband, bloodoxygen,
         * bloodpressure and supportTemp; every other field is used directly.
         */
        public String getMetronomevisible() {
            return metronomevisible;
        }

        public void setMetronomevisible(String metronomevisible) {
            this.metronomevisible = metronomevisible;
        }

        public String getUsephonegps() {
            return usephonegps;
        }

        public void setUsephonegps(String usephonegps) {
            this.usephonegps = usephonegps;
        }

        public String getGpsband() {
            return gpsband;
        }

        public void setGpsband(String gpsband) {
            this.gpsband = gpsband;
        }

        public String getBloodoxygen() {
            return bloodoxygen;
        }

        public void setBloodoxygen(String bloodoxygen) {
            this.bloodoxygen = bloodoxygen;
        }

        public String getBloodpressure() {
            return bloodpressure;
        }

        public void setBloodpressure(String bloodpressure) {
            this.bloodpressure = bloodpressure;
        }

        /**
         * Declared after the accessors that use them, which Java allows for fields.
         */
        public String bloodpressure;
        public String gpsband;
        public String usephonegps;


        public String getSupportTemp() {
            return supportTemp;
        }

        public void setSupportTemp(String supportTemp) {
            this.supportTemp = supportTemp;
        }

        public String supportTemp;//温湿度支持 01支持


      /**
       * Raw Map, so keys and values come back typed as Object and need casts where they are used.
       */
      public  Map language;

    }
}
