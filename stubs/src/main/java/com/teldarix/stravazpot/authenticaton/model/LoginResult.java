// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.authenticaton.model;

public class LoginResult {
}
