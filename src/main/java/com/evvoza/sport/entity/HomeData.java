/*
 * Groups six latest readings side by side: steps, sport duration, sleep, heart rate, blood
 * pressure and blood oxygen. Each reading has its own nested class that carries a date string. Any
 * section may be null when it is absent.
 */
package com.evvoza.sport.entity;

public class HomeData {


    public StepData stepData;
    public SportData sportData;
    public SleepData sleepData;
    public HeartData heartData;
    public BpData bpData;
    public OxygenData oxygenData;


    /**
     * Static nested classes, so each can be created or parsed without a HomeData instance.
     */
    public static class OxygenData {
        /**
         * 血氧数据
         */

        public String date;
        public int oxygen;

    }

    public static class BpData {
        /**
         * 血压数据
         */

        public String date;
        public int sbp;
        public int dbp;
    }

    public static class HeartData {
        /**
         * 心跳数据
         */

        public String date;
        public int heart;


    }

    public static class SleepData {
        /**
         * 睡眠数据
         */

        public String date;
        public int total;

    }

    public static class SportData {

        public String date;
        public int duration;
    }

    public static class StepData {
        /**
         * 步数数据
         */

        public int step;//步数
        public int caloreis;//卡路里数
        public int stepGoal;//目标步数
        public int  caloriesGoal;//目标卡路里
        public int  distanceGoal;//目标距离
        /**
         * Distance is the only float here; counts and goals are ints, so partial steps or calories
         * are dropped.
         */
        public float distace;//距离
        public String date;//时间
    }

}
