/*
 * Carries a single isForeground flag set at construction.
 */
package com.evvoza.sport.eventbus;

public class BackgroundChangeStatus {
    public boolean isForeground;

    public BackgroundChangeStatus(boolean isForeground) {
        this.isForeground = isForeground;
    }
}
