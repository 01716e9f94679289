/*
 * Three granularities: date, month and year.
 */
package com.evvoza.sport.ProductNeed.entity;

public enum DateType {

    DATE_TYPE,

    MONTH_TYPE,

    YEAR_TYPE;
}
