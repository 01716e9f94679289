package com.evvoza.sport.entity;

/**
 * One entry of friend/getFriendSportList: a user's rank and steps this week, and the likes.
 * isGetZan is true when the signed-in user has liked this entry.
 */
public class FriendSportResponse {
    public String userId;
    public String nickName;
    public String sex;
    public String avatar;
    public int rankNum;
    public int step;
    public boolean isGetZan;
    public int likeNum;
}
