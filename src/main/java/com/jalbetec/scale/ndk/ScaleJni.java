/*
 * Declares six native calculation methods for weight, protein, score, body age and unit
 * formatting; no native library is loaded here, so one must be loaded before any call.
 */
package com.jalbetec.scale.ndk;

/**
 * Native scale calculations.
 */
public class ScaleJni {
    public native float getNewScaleWeight(float distance);

    public native float[] getNewScaleArr(int distance_zuo, float distance_you);

    public native float getProtein(float yzc, float realW);

    public native int getBodyScore(float realFat, float score);

    public native int getBodyAge(float realFat, int age);

    public native float formatScaleWeight(int unit, float weight);
}
