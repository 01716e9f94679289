/*
 * Plain pair of floats; nothing checks that min stays below max.
 */
package com.evvoza.sport.entity;

public class SimpleData {
    public float max; //!<传回数据支持最大值
    public float min; //!<传回数据支持最小值
}
