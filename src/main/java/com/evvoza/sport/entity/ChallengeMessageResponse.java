package com.evvoza.sport.entity;

/**
 * One challenge invitation of challenge/getMsg: who invited (nickName, avatar) to which challenge
 * (challengeId, type 1..5); status 0 open, 1 joined, 2 declined.
 */
public class ChallengeMessageResponse {
    public int id;
    public int challengeId;
    public int type;
    public String nickName;
    public String avatar;
    public int status;
}
