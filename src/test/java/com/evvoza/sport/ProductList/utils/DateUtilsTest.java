package com.evvoza.sport.ProductList.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Invalid heart periods: hour:minute on the stream's day, moved back by the duration. */
public class DateUtilsTest {

    @Test
    public void periodBoundsLandOnTheStreamDay() {
        assertEquals("2024-05-15 08:30:00", DateUtils.buildDateTimeString("2024-05-15 00:00:00", 8, 30, 0));
        assertEquals("2024-05-15 07:45:00", DateUtils.buildDateTimeString("2024-05-15 00:00:00", 8, 30, -45));
        assertEquals("2024-05-14 23:50:00", DateUtils.buildDateTimeString("2024-05-15", 0, 20, -30));
    }
}
