package com.evvoza.sport.utils;

/**
 * App-wide constants and the third-party platform chosen for the current sign-in.
 */
public class Config {

    /** The platform of the third-party sign-in under way; LoginActivity sets it before the presenter call. */
    public static int CurrentPlat;

    /** Broadcast action NLService sends for each forwarded notification. */
    public static final String NOTICE_ACTION = "com.evvoza.sport.NOTICE_ACTION";

    // States of an outdoor or indoor sport session.
    public static final int RUNNING_START = 0;
    public static final int RUNNING_PAUSE = 1;
    public static final int RUNNING_CONTINUE = 2;

    // Map a track was recorded on (TrackInfo.type).
    public static final int TYPE_GD = 0;
    public static final int TYPE_GOOGLE = 1;
}
