/*
 * A callback with no parameters for a network state change.
 */
package com.evvoza.sport.ProductNeed.Jinterface;

public interface NetStateChangeListener {
    public void onNetStateChange();
}
