package com.evvoza.sport.utils;

import java.util.List;

/**
 * Colours of a speed-graded track line. smooth turns speeds into hue fractions: multiplied by
 * 360 they run from 0 (red, the slowest) to 120 (green, the fastest).
 */
public class GradientHelper {

    /** Points averaged on each side of a point; cycling tracks are noisier and get a wider window. */
    private static int halfWindow = 2;

    private final float lineWidth;
    private final int startColor;
    private final int endColor;

    public GradientHelper(float lineWidth, int startColor, int endColor) {
        this.lineWidth = lineWidth;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    /** Sport type of the next smooth call (3 is cycling). */
    public static void setSportType(int type) {
        halfWindow = type == 3 ? 4 : 2;
    }

    /** Moving average of the speeds, scaled between their minimum and maximum to 0..1/3. */
    public static Float[] smooth(List<Float> speeds) {
        int n = speeds.size();
        float[] avg = new float[n];
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            float sum = 0;
            int count = 0;
            for (int j = Math.max(0, i - halfWindow); j <= Math.min(n - 1, i + halfWindow); j++) {
                Float v = speeds.get(j);
                if (v != null && !Float.isNaN(v)) {
                    sum += v;
                    count++;
                }
            }
            avg[i] = count == 0 ? 0 : sum / count;
            min = Math.min(min, avg[i]);
            max = Math.max(max, avg[i]);
        }
        Float[] out = new Float[n];
        for (int i = 0; i < n; i++) {
            out[i] = max > min ? (avg[i] - min) / (max - min) / 3f : 1f / 6f;
        }
        return out;
    }

    /** RGB (0..255 each) of a hue in degrees and saturation and brightness in 0..1. */
    public static int[] hsb2rgb(float hue, float saturation, float brightness) {
        float h = ((hue % 360f) + 360f) % 360f / 60f;
        int sector = (int) Math.floor(h);
        float f = h - sector;
        float p = brightness * (1 - saturation);
        float q = brightness * (1 - saturation * f);
        float t = brightness * (1 - saturation * (1 - f));
        float r;
        float g;
        float b;
        switch (sector) {
            case 0: r = brightness; g = t; b = p; break;
            case 1: r = q; g = brightness; b = p; break;
            case 2: r = p; g = brightness; b = t; break;
            case 3: r = p; g = q; b = brightness; break;
            case 4: r = t; g = p; b = brightness; break;
            default: r = brightness; g = p; b = q; break;
        }
        return new int[]{Math.round(r * 255), Math.round(g * 255), Math.round(b * 255)};
    }
}
