/*
 * Plain holder that pairs a step count with a long timestamp value.
 */
package com.evvoza.sport.ProductNeed.entity;

public class StepRecord {
    public int step;
    public long timestamp;
}
