package com.evvoza.sport.entity;

/**
 * One entry of the reply to friend/isPhoneRegister: the contact's phone and name, and, when
 * registered is 1, the user behind that phone.
 */
public class PhoneListRequest {
    public String phone;
    public String name;
    public int registered;
    public String userId;
    public String nickname;
    public String avatar;
}
