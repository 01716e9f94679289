package com.evvoza.sport.ProductNeed.entity;

/**
 * One record of the watch's exercise index: the device's record type and its time as raw hex.
 */
public class OdmIndexInfo {
    public int type;
    public String timeHex;

    public OdmIndexInfo(int type, String timeHex) {
        this.type = type;
        this.timeHex = timeHex;
    }
}
