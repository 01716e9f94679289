package com.evvoza.sport.entity;

/**
 * One blood oxygen reading, a row of table oxygeninfo.
 */
public class BloodOxygen {
    public String account;
    public int oxygen;
    public String testMomentTime;
    public int online; //1: 手动测量
    public int isUpLoad; //0: 未上传 1: 已上传
}
