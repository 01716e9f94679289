package com.evvoza.sport.intf;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns AppBarLayout offsets into EXPANDED, COLLAPSED or IDLE and reports changes through
 * onStateChanged. Starts as IDLE.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;

    /**
     * Final, so subclasses only implement onStateChanged.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, verticalOffset);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, verticalOffset);
            }
            currentState = State.COLLAPSED;
        } else {
            // Entering IDLE from another state notifies twice for the same offset, here and again
            // below.
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, verticalOffset);
            }
            currentState = State.IDLE;
            // While idle the listener is notified on every offset change
            onStateChanged(appBarLayout, currentState, verticalOffset);
        }
    }

    /**
     * Called when the state of the AppBarLayout changes, and on every offset change while idle.
     *
     * @param appBarLayout The AppBarLayout that changed.
     * @param state        The new state.
     * @param verticalOffset The current vertical offset of the AppBarLayout.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
