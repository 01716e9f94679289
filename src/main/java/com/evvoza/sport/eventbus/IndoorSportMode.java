/*
 * Carries one isIndoor flag supplied at construction.
 */
package com.evvoza.sport.eventbus;

public class IndoorSportMode {
    public boolean isIndoor;

    public IndoorSportMode(boolean isIndoor) {
        this.isIndoor = isIndoor;
    }
}
