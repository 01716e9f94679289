package com.evvoza.sport.utils;

/**
 * The Strava access the app asks for when the user links an account.
 */
public enum MyAccessScope {
    VIEW_PRIVATE_WRITE("view_private,write");

    private final String rawValue;

    MyAccessScope(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
