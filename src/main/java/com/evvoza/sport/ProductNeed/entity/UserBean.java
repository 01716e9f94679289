package com.evvoza.sport.ProductNeed.entity;

/**
 * The signed-in user as the server returns it. The privacy flags are "1" (on) or "0" (off).
 */
public class UserBean {
    private String userId;
    private String token;
    private String userCode;
    private String avatar;
    private String email;
    private String phone;
    private String nickname;
    private String sex;
    public int fansNum;
    public int focusNum;
    public String address;
    public String inviteByNoFocus;
    public String findFromPhone;
    public String sendChaMail;
    public String readCaloriesData;
    public String readHeartRateData;
    public String readMileageData;
    public String readStepData;
    public String readSleepData;
    /** The profile as last uploaded: "yyyy-MM-dd", numbers as text, unit 0 = inch/lb, 1 = cm/kg. */
    public String birth;
    public String height;
    public String weight;
    public String heightOfUnit;
    public String weightOfUnit;
    /** 1 when the signed-in user follows this user. */
    public int isFocus;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFocusNum() {
        return focusNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }
}
