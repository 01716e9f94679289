package com.evvoza.sport.entity;

/**
 * One sample of an exercise: seconds since the start, heart rate and the steps since the sample
 * before. A list of them is kept as JSON in ExerciseDetailData.oneMinDetailDataList.
 */
public class OneMinitueData {
    public int moment;
    public int heart;
    public int step;

    public int getHeart() {
        return heart;
    }
}
