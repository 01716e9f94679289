/*
 * Holds a single token string.
 */
package com.evvoza.sport.entity;

public class GpsToken {

    public String token;
}
