/*
 * Groups two nested enums: step-score levels and a single sleep-score constant.
 */
package com.evvoza.sport.ProductNeed.entity;

public class ScoreType {
    public static enum StepType{
        STEP_0,STEP_20,STEP_40,STEP_60,STEP_80,STEP_100
    }

    public static enum SleepType{
        SLEEP_
    }
}
