// Plain stand-in for ShareSDK, written for this project: only the members the app calls (the platform name).
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
