package com.evvoza.sport.entity;

import java.io.Serializable;

/**
 * One friend of a friend list. sex is "男" for male; isChecked marks a friend picked in a list.
 */
public class FriendResponse implements Serializable {
    private String friendUserId;
    private String nickname;
    private String sex;
    private String avatar;
    public boolean isChecked;

    public String getFriendUserId() {
        return friendUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }
}
