// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.authenticaton.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StravaLoginButton extends Button {

    public StravaLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
