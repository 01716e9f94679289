package com.evvoza.sport.entity;

/**
 * One blood pressure reading, a row of table bloodinfo.
 */
public class BloodPressure {
    public String account;
    public int systolicPressure;
    public int diastolicPressure;
    public String testMomentTime;
    public int online; //1: 手动测量
    public int isUpLoad; //0: 未上传 1: 已上传
}
