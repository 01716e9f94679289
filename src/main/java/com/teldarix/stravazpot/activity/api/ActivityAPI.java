/*
 * Builds activity requests on top of StravaAPI: createActivity pairs the caller's token with the
 * ActivityRest client from getAPI and with this API object.
 */
package com.teldarix.stravazpot.activity.api;

import com.teldarix.stravazpot.activity.request.CreateActivityRequest;
import com.teldarix.stravazpot.activity.rest.ActivityRest;
import com.teldarix.stravazpot.common.api.StravaAPI;
import com.teldarix.stravazpot.common.api.StravaConfig;

public class ActivityAPI extends StravaAPI {

    public ActivityAPI(StravaConfig config) {
        super(config);
    }

    public CreateActivityRequest createActivity(String token) {
        return new CreateActivityRequest(token, getAPI(ActivityRest.class), this);
    }

}
