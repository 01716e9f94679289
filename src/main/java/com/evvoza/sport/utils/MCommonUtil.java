package com.evvoza.sport.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Cuts numbers to one or two decimals without rounding: 1.29 gives 1.2 and 1.29. */
public class MCommonUtil {

    public static String keepOneDecimalStringNoRound(float value) {
        return cut(value, 1).toPlainString();
    }

    public static String keepTwoDecimalStringNoRound(float value) {
        return cut(value, 2).toPlainString();
    }

    public static float keepTwoDecimalNoRound(float value) {
        return cut(value, 2).floatValue();
    }

    private static BigDecimal cut(float value, int decimals) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return BigDecimal.ZERO.setScale(decimals);
        }
        // Float.toString gives the shortest decimal of the float, so 1.1f cuts to 1.1, not 1.09.
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.DOWN);
    }
}
