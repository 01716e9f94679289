package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * Serializable set of exercise totals for each listed activity: calories together with distance,
 * time or steps. These are followed by overall figures such as total calories, total steps, the
 * largest daily step count and day counts. Every field is a public int, so fractional values
 * cannot be held.
 */
public class DetaiExercise implements Serializable {

    public int runningCalo;//跑步
    public int runningDistance;
    public int runningTime;
    public int rideCalo;//骑行
    public int rideDistance;
    public int clibeCalo;//爬山
    public int clibeDistance;
    public int walkCalo;//步行
    public int walkDistance;
    public int walkStep;

    public int badmintonCalo;//羽毛球
    public int badmintonTime;
    public int basketballCalo;//篮球
    public int basketballTime;
    public int swimCalo;//游泳
    public int swimTime;
    public int footballCalo;//足球
    public int footballTime;
    public int tennisCalo;//网球
    public int tennisTime;


    public int totalCalories;//总卡路里
    public int totalStep;//总步数
    public int danriMaxStep;//单日最大步数
    public int lianxuDay;//连续跑步
    public int leijiDay;//累计健身天数
    public int snRunningCalo;//专业跑步
    public int snRunningTime;
    public int totalTime;

}
