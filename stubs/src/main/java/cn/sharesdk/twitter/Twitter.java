// Plain stand-in for ShareSDK, written for this project: only the members the app calls (the platform name).
package cn.sharesdk.twitter;

public class Twitter {

    public static final String NAME = "Twitter";
}
