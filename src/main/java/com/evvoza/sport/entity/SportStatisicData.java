package com.evvoza.sport.entity;

/**
 * Totals of one group of exercises for the sport statistics: its exercise type, duration in
 * seconds, distance and calories.
 */
public class SportStatisicData {
    public int type;
    public int duration;
    public float distance;
    public int calories;
}
