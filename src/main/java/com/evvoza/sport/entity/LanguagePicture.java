/*
 * Serializable map from string keys to string lists, tied to a device name and an integer version.
 * All fields are package-private and reached through accessors.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public class LanguagePicture implements Serializable {
    String devicename;
    int var;
    /**
     * A LinkedHashMap keeps keys in the order they were added, so iteration follows that order.
     */
    LinkedHashMap<String,List<String>>  langlist;

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public int getVar() {
        return var;
    }

    public void setVar(int var) {
        this.var = var;
    }

    public LinkedHashMap<String, List<String>> getLanglist() {
        return langlist;
    }

    public void setLanglist(LinkedHashMap<String, List<String>> langlist) {
        this.langlist = langlist;
    }
}
