package com.evvoza.sport.entity;

/**
 * A user found by a search or by a phone number of the contacts.
 */
public class User {
    private String userId;
    private String nickname;
    private String avatar;
    private String phone;

    public User() {
    }

    public User(String userId, String nickname, String avatar, String phone) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
