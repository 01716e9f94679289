package com.evvoza.sport.utils;

/**
 * The build flavour. There is one build here, the global one: it has Google maps, Facebook,
 * Strava and Firebase, asks for no SMS or call-log permission and forwards messages through the
 * notification listener. It is none of the partner brands (Fitwinner, Hard, Shocii).
 */
public class FlavorUtils {

    /** Whether the sport tab shows guided fitness; HwSportHomeFragment sets it. */
    public static boolean isContainFitness = false;

    public static boolean isGlobal() {
        return true;
    }

    public static boolean isFitwinner() {
        return false;
    }

    public static boolean isHard() {
        return false;
    }

    public static boolean isShocii() {
        return false;
    }
}
