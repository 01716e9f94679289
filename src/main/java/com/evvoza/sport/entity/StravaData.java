package com.evvoza.sport.entity;

public class StravaData {

    //0：失败   1：成功
    public int status;
    /**
     * activityId is a long, so ids past the int range still fit.
     */
    public long activityId;
    public String description;
    public String activityName;
    public String date;
    public float distance;
    public int duration;
    //运动类型（5：户外跑步 1：跑步机跑步 2：步行 3：骑行  4：游泳  6：徒步  7：工作）
    public int type;
    public String account;
}
