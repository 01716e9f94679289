/*
 * Serializable blood oxygen summary holding the current, highest and lowest readings plus integer
 * lists posList and valueList. In the sample above these lists differ in length, so they need not
 * pair up one to one.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;

public class HealthBloodOxygen implements Serializable {

    /**
     * oxygen : 98
     * posList : [20,20,20,20,20,20,20,20,4,5,3,1,74,77,77,77,77,77,77,77,77,12,13,15,5,7,11,4,4,0,77,77,77,77,77,77,77,74,71,49]
     * maxOxygen : 98
     * valueList : [95,97,100,99,95,100,100,98,85,100,80,100,93,94,96,94,93,94,93,94,95,85,88,90,86,100,90,87,94,85,92,95,96,96,96,92,84,93,91,93,93,88]
     * minOxygen : 80
     */

    public int oxygen;
    public int maxOxygen;
    public int minOxygen;
    public List<Integer> posList;
    public List<Integer> valueList;




}
