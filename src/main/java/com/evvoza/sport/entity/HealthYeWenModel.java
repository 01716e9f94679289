/*
 * Serializable temperature range, starting at -273, plus TempModel lists grouped under integer
 * keys.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class HealthYeWenModel implements Serializable {
    public float  minTemps=-273;
    public float  maxTemps=-273;
    public Map<Integer,List<TempModel>> listMap;
    public List<Integer>  realPosList;
}
