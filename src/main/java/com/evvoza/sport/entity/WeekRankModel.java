/*
 * Extends BaseJson with a user's name, avatar, rank number, step count, distance and the isGetZan
 * flag.
 */
package com.evvoza.sport.entity;

import com.evvoza.sport.mvp.model.entity.BaseJson;

public class WeekRankModel extends BaseJson {
    public boolean isGetZan;
    public String userName;
    public String avater;
    public int rankNum;
    public int step;
    public float distance;
}
