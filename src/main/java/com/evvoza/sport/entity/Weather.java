package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 *
 *  WeatherType{
 *              BASE
 *              LIVE
 *              NOWHOUR
 *              NOWDAY
 *              FORECAST3H
 *              FORECAST24H
 *              HISTORY
 *  }
 */

public class Weather implements Serializable{
    public int type; // 类型 WeatherType类型一致
    public float high; // 截至到time的最高温度
    public float low; // 截至到time的最低温度
    public int shidu; //湿度
    /**
     * Check type before parsing time, since a yyyy-MM-dd parser rejects the live timestamp string.
     */
    public String time; // type是直播 时间戳为String类型 其他类型为yyyy-MM-dd类型
    public int serial;
    public int uv;
    public int isDaisan;
}
