/*
 * Callback interface that reports a touch event with a single boolean flag.
 */
package com.evvoza.sport.intf;

public interface ITouchListener {
    void onTouch(boolean isActicon);
}
