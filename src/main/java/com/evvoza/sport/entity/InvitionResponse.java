package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One participant of a challenge; total is the participant's progress in the challenge's unit.
 */
public class InvitionResponse implements Serializable {
    public String userId;
    public String nickName;
    public String avatar;
    public Number total;

    public String getAvatar() {
        return avatar;
    }
}
