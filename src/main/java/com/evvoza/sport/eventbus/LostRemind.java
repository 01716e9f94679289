/*
 * Carries an isOpen flag supplied at construction.
 */
package com.evvoza.sport.eventbus;

public class LostRemind {
    public boolean isOpen;

    public LostRemind(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
