/*
 * Plain holder of two public string fields, tid and tName.
 */
package com.evvoza.sport.ProductNeed.entity;

public class TestInfo {
    public String tid;
    public String tName;
}
