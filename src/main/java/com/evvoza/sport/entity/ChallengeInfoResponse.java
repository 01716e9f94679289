/*
 * Serializable details of one challenge: its type, time span, status, creator and a list of
 * invitation entries.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;
import java.util.List;

public class ChallengeInfoResponse  implements Serializable{
    public int id;
    public int type;
    public String startTime;
    public String endTime;
    public int status;
    public String createByUserId;
    public List<InvitionResponse> list;
}
