// Plain stand-in for ShareSDK, written for this project: only the members the app calls (the platform name).
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
