// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.common.api;

public class StravaAPI {

    private final StravaConfig config;

    public StravaAPI(StravaConfig config) {
        this.config = config;
    }

    /**
     * The REST client for the given interface. There is no Strava server here, so there is none.
     */
    protected <T> T getAPI(Class<T> rest) {
        return null;
    }
}
