/*
 * Serializable friend health summary with each metric held as a string. noPermission marks whether
 * viewing is denied.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class FriendData implements Serializable {
    public boolean noPermission;//是否无权限查看,true为无权限
    public String stepData;
    public String mileageData;
    public String caloriesData;
    public String heartRate;
    public String sleepData;
    public String lastTime;



}
