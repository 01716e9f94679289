/*
 * Serializable bean for one notification-setting entry: an app name, an avatar string, a package
 * string and a selected flag. Each value can be set through its public field or its accessor, and
 * toString prints all four.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.io.Serializable;

/**
 * 记录通知设置的的一条记录信息
 */

public class NoticeDevice implements Serializable {

    public String appName;        // APP名称
    public String appAvator;        // APP LOGO
    public String packageInfo;        // 所属包信息
    /**
     * Starts false, so a new entry is unselected until setSelected(true) is called.
     */
    public boolean isSelected;
    public NoticeDevice() {

    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppAvator() {
        return appAvator;
    }

    public void setAppAvator(String appAvator) {
        this.appAvator = appAvator;
    }

    public String getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(String packageinfo) {
        this.packageInfo = packageinfo;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Wraps the strings in single quotes and prints null fields as null, for example
        // NoticeDevice{appName='Demo', appAvator='null', packageInfo='null', isSelected=false}.
        return "NoticeDevice{" +
                "appName='" + appName + '\'' +
                ", appAvator='" + appAvator + '\'' +
                ", packageInfo='" + packageInfo + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
