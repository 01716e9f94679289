/*
 * Carries one neglect flag given to the constructor.
 */
package com.evvoza.sport.eventbus;

public class CommonBlueMsg {
    public boolean neglect;

    public CommonBlueMsg(boolean neglect) {
        this.neglect = neglect;
    }
}
