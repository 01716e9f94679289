/*
 * Private-field holder of a step date, step count, timestamp and three int ids.
 */
package com.evvoza.sport.ProductNeed.entity;

import java.util.Date;

public class UserStepInfo {
    private Date stepData;
    private int stepNum;
    private long timestampe;
    private int stepId,uId,userName;
}
