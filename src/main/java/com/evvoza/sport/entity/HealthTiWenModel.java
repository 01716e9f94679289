/*
 * Serializable temperature summary with a current, minimum and maximum reading plus position and
 * value lists. A parallel set of real readings and lists is kept beside them.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;

public class HealthTiWenModel implements Serializable {

    /**
     * temp : 20.1
     * posList : [195,184,186,173,75,79,79,88,88,89,86,84,79,71,70,75,76,78,86,88,90,88,85,1,0]
     * maxTemp : 23.7
     * valueList : [22.8,22.0,22.0,21.7,20.4,20.6,20.6,20.9,20.9,21.1,20.9,21.2,21.0,20.6,20.5,20.6,20.6,20.7,20.8,20.8,21.0,20.8,20.7,20.7,20.7]
     * minTemp : 20.1
     */

    public float temp=-273;
    /**
     * Single readings start at -273 and keep it when the data never sets them. maxRealTemp and
     * minRealTemp start at 0 instead.
     */
    public float minTemp=-273;
    public float maxTemp=-273;
    public float realtemp=-273;
    public List<Integer> posList;
    public List<Integer>  realPosList;
    public List<Float> realValueList;
    public List<Float> valueList;
    public float maxRealTemp;
    public float minRealTemp;



}
