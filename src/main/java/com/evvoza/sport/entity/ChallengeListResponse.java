/*
 * Serializable row of a challenge list with the user's result, total and ranking. isCheck is a
 * plain field kept alongside them.
 */
package com.evvoza.sport.entity;

import java.io.Serializable;

public class ChallengeListResponse  implements Serializable{
    public int challengeId;
    public  int type;
    public  String userId;
    public  String startTime;
    public  String endTime;
    public  int challengeSuccess;
    public  int status;
    public  Number total;
    public  int ranking;
  public   boolean isCheck;
}
