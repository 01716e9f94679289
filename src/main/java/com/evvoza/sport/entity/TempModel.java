/*
 * Serializable temperature reading that holds the value, the measuring account, the measurement
 * time and an upload flag. When Gson writes or reads it, account maps to the JSON key userId.
 */
package com.evvoza.sport.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用来描述体温数据的模型
 */

public class TempModel implements Serializable{

    /**
     * The default of -273.15 (absolute zero in Celsius) marks a reading that was never set.
     */
    public float temps = -273.15f; //温度

    @SerializedName("userId")
    public String account; //测量人账号

    public String testMomentTime; //测量时刻

    /**
     * Being transient, Gson and Java serialization both skip it, so after deserializing it reads
     * 0.
     */
    public transient int isUpLoad; //是否上传到服务器 0: 未上传 1: 已上传
    public float getTemps() {
        return temps;
    }

    public void setTemps(float temp) {
        this.temps = temp;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getTestMomentTime() {
        return testMomentTime;
    }

    public void setTestMomentTime(String testMomentTime) {
        this.testMomentTime = testMomentTime;
    }

    @Override
    public String toString() {
        // Leaves out account and the upload flag.
        return "TempModel{" +
                "temps=" + temps +
                ", testMomentTime='" + testMomentTime + '\'' +
                '}';
    }
}
