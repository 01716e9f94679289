/*
 * Serializable pair of a device model string and a resource string.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class DeviceAdverse implements Serializable {

    public String model;
    public String resource;
}
