package com.evvoza.sport.mvp.model.entity;

/**
 * Superclass of WeekRankModel; it declares nothing that callers use.
 */
public class BaseJson {
}
