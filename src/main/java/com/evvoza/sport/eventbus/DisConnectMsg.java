/*
 * Carries one neglect flag, the same shape as CommonBlueMsg.
 */
package com.evvoza.sport.eventbus;

public class DisConnectMsg {

    public boolean neglect;

    public DisConnectMsg(boolean neglect) {
        this.neglect = neglect;
    }
}
