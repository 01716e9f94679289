package com.evvoza.sport.ui.homepage.step.gps;

/**
 * GPS state changes reported by GpsStatusProxy.
 */
public interface GpsStatusListener {

    /** The GPS engine started. */
    void onStart();

    /** The GPS engine stopped. */
    void onStop();

    /** A position fix was obtained. */
    void onFixed();

    /** The fix was lost: no location for a while. */
    void onUnFixed();

    /**
     * @param signal satellites used in the current fix
     * @param pos    accuracy of the last location in metres, 0 when none is known
     */
    void onSignalStrength(int signal, int pos);
}
