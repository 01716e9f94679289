/*
 * Serializable pair of systolic and diastolic pressure values for one blood pressure reading.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class Blood implements Serializable {
    public  int systolicPressure;
    public int diastolicPressure;
}
