/*
 * Groups small static nested message classes, so each one can be created without an outer
 * instance. Nine of them carry one number or flag passed to their constructor, and the four Sync
 * classes are empty. The outer class itself has no state.
 */
package com.evvoza.sport.eventbus;

/**
 * 步数变化时notify
 */

public class StepChangeNotify {
    public static class StepChanged {
        public int step;

        public StepChanged(int step1) {
            this.step = step1;
        }
    }

    /**
     * Holds a calorie count, the same shape as StepChanged.
     */
    public static class CaroChanged {

        public int calories;

        public CaroChanged(int calories1) {
            this.calories = calories1;
        }
    }

    public static class TimeChanged {
        public int minitues;

        public TimeChanged(int minitues) {
            this.minitues = minitues;
        }
    }

    /**
     * Holds a single isMeasure flag rather than a number.
     */
    public static class HeartMeasure {
        public boolean isMeasure;

        public HeartMeasure(boolean isMeasure) {
            this.isMeasure = isMeasure;
        }
    }

    /**
     * Empty, like SyncHeart, SyncStep and SyncSleep; only the type tells these four apart.
     */
    public static class SyncData {

    }

    public static class SyncHeart {

    }

    public static class SyncStep {

    }

    public static class SyncSleep {

    }

    /**
     * Unlike the other numeric holders, this one stores a float.
     */
    public static class DistanceChanged {
        public float distace;

        public DistanceChanged(float distace) {
            this.distace = distace;
        }
    }

    /**
     * The week, month and year position classes share one shape and differ only in their type.
     */
    public static class WeekDayPostion {
        public int postion;

        public WeekDayPostion(int postion) {
            this.postion = postion;
        }
    }

    public static class MonthDayPostion {
        public int postion;

        public MonthDayPostion(int postion) {
            this.postion = postion;
        }
    }

    public static class YearDayPostion {
        public int postion;

        public YearDayPostion(int postion) {
            this.postion = postion;
        }
    }

    /**
     * Unlike the other holders, it keeps step package-private and exposes it only through getStep.
     */
    public static class NoticeStepToDailyFragment {
        int step;

        public int getStep() {
            return step;
        }

        public NoticeStepToDailyFragment(int step) {
            this.step = step;
        }
    }
}
