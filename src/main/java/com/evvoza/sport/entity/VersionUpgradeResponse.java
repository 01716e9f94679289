package com.evvoza.sport.entity;

/**
 * The reply of user/update; versionCode is a whole number written as a String.
 */
public class VersionUpgradeResponse {
    private boolean forcedUpdate;
    private String updateUrl;
    private String versionCode;
    private String version;
    private String updateDesc;

    public boolean getForcedUpdate() {
        return forcedUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }
}
