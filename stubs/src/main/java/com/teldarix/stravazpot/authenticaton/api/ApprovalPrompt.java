// Plain stand-in for the Strava client library (the part missing from com.teldarix.stravazpot), written for this
// project: only the members the app calls. Strava is an outside server; nothing here reaches it or authorises.
package com.teldarix.stravazpot.authenticaton.api;

public enum ApprovalPrompt {
    FORCE("force");

    private final String rawValue;

    ApprovalPrompt(String rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        return rawValue;
    }
}
