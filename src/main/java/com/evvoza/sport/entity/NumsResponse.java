/*
 * Serializable set of counts for fans, follows, invitations, messages, scores and successes. Most
 * of these fields are package-private and reached through getters and setters.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class NumsResponse implements Serializable {

    /**
     * fansNum : 0
     * focusNum : 0
     * invitionNum : 0
     * msgNum : 0
     * scores : 0
     * succNum : 0
     */

    int fansNum;
    int focusNum;
    int invitionNum;
    int msgNum;
    /**
     * score is public and separate from scores. getScores and setScores touch scores only, so
     * score must be read and set directly as a field.
     */
    public int score;
    int scores;
    int succNum;

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(int focusNum) {
        this.focusNum = focusNum;
    }

    public int getInvitionNum() {
        return invitionNum;
    }

    public void setInvitionNum(int invitionNum) {
        this.invitionNum = invitionNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getSuccNum() {
        return succNum;
    }

    public void setSuccNum(int succNum) {
        this.succNum = succNum;
    }
}
