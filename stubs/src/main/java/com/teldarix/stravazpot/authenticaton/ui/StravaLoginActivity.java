// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.authenticaton.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Strava sign-in screen. Strava cannot be reached, so it ends at once, cancelled, with no code.
 */
public class StravaLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
