// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.activity.request;

import com.teldarix.stravazpot.activity.api.ActivityAPI;
import com.teldarix.stravazpot.activity.rest.ActivityRest;

public class CreateActivityRequest {

    private final String name;
    private final ActivityRest restService;
    private final ActivityAPI api;

    public CreateActivityRequest(String name, ActivityRest restService, ActivityAPI api) {
        this.name = name;
        this.restService = restService;
        this.api = api;
    }
}
