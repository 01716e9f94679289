/*
 * Serializable description of a device language package. It holds the device name, firmware
 * version, language name, an integer version and a list of LanguageEntity entries. Every field has
 * a getter and setter.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;

public class LanguageFile implements Serializable {

    /**
     * devicename : Z1
     * firmversion : V1.0.0
     * lan : English
     * var : 2
     */

    public String devicename;
    public String firmversion;
    public String lan;
    public int var;

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getFirmversion() {
        return firmversion;
    }

    public void setFirmversion(String firmversion) {
        this.firmversion = firmversion;
    }

    public String getLan() {
        return lan;
    }

    public void setLan(String lan) {
        this.lan = lan;
    }

    public int getVar() {
        return var;
    }

    public void setVar(int var) {
        this.var = var;
    }
    /**
     * Package-private, unlike the public fields above, so code outside the package reaches it only
     * through its getter and setter.
     */
    List<LanguageEntity> langlist;

    public List<LanguageEntity> getLanglist() {
        return langlist;
    }

    public void setLanglist(List<LanguageEntity> langlist) {
        this.langlist = langlist;
    }

}
