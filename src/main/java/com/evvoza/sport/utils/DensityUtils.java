package com.evvoza.sport.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Dips to pixels with the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(float dpValue) {
        return toPx(Resources.getSystem().getDisplayMetrics().density, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return toPx(context.getResources().getDisplayMetrics().density, dpValue);
    }

    private static int toPx(float density, float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }
}
