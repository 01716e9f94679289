/*
 * Three public String fields with getters and setters that read and write them directly. No value
 * is checked or parsed, so null or text in any format passes through unchanged.
 */
package com.evvoza.sport.entity;

/**
 * One ranging record, a row of table rampTable.
 */
public class RampingEntity {
    public String testMomentTime;
    public String deviceName;
    public String mac;

    public String getTestMomentTime() {
        return testMomentTime;
    }

    public void setTestMomentTime(String testMomentTime) {
        this.testMomentTime = testMomentTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
