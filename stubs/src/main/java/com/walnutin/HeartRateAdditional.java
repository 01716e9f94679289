// Replacement for the walnutin heart-rate estimator, written for this project: only the members the app calls.
package com.walnutin;

import java.util.TimeZone;

/**
 * Estimates blood pressure and blood oxygen from one heart-rate reading and the user's body data.
 * The estimate is this project's own rough model, not a measurement: both pressures rise with
 * age, body-mass index and heart rate, are a little higher for men, and follow the day, lowest
 * around 03:00 local time and highest around 15:00; oxygen falls slowly with age, with a
 * body-mass index over 27, with a heart rate away from 72 and at night.
 */
public class HeartRateAdditional {

    private final int systolicPressure;
    private final int diastolicPressure;
    private final int bloodOxygen;

    /**
     * @param timeSeconds time of the reading, seconds since 1970
     * @param heartRate   beats per minute
     * @param height      centimetres
     * @param weight      kilograms
     * @param sex         0 male, 1 female
     * @param age         years
     */
    public HeartRateAdditional(long timeSeconds, int heartRate, int height, int weight, int sex, int age) {
        double bmi = height > 0 ? weight / Math.pow(height / 100.0, 2) : 22;
        long localSeconds = timeSeconds + TimeZone.getDefault().getOffset(timeSeconds * 1000L) / 1000L;
        double hour = ((localSeconds % 86400 + 86400) % 86400) / 3600.0;
        // -1 at 03:00, +1 at 15:00.
        double dayCycle = -Math.cos(2 * Math.PI * (hour - 3) / 24);
        double ageOver20 = Math.max(0, age - 20);
        boolean male = sex == 0;

        double systolic = 102 + (male ? 6 : 0) + 0.45 * ageOver20 + 0.9 * (bmi - 22)
                + 0.25 * (heartRate - 70) + 4 * dayCycle;
        double diastolic = 66 + (male ? 3 : 0) + 0.2 * ageOver20 + 0.6 * (bmi - 22)
                + 0.15 * (heartRate - 70) + 3 * dayCycle;
        systolicPressure = (int) Math.round(clamp(systolic, 85, 190));
        diastolicPressure = (int) Math.round(clamp(Math.min(diastolic, systolicPressure - 20), 50, 120));

        double oxygen = 98.6 - 0.035 * Math.max(0, age - 30) - 0.12 * Math.max(0, bmi - 27)
                - 0.025 * Math.abs(heartRate - 72) + 0.3 * dayCycle;
        bloodOxygen = (int) Math.round(clamp(oxygen, 90, 100));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    /** mmHg. */
    public int getSystolicPressure() {
        return systolicPressure;
    }

    /** mmHg. */
    public int getDiastolicPressure() {
        return diastolicPressure;
    }

    /** Percent. */
    public int getBloodOxygen() {
        return bloodOxygen;
    }
}
