/*
 * Holds goal figures: a challenge count, a float distance, steps and a day count.
 */
package com.evvoza.sport.entity;

public class MyGoalInfo {
  public   int channgerTimes;
   public   float distance;
  public int perStep;
  public int daBiaoDay;
}
