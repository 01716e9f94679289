// Plain stand-in for the Facebook SDK, written for this project: only the members the app calls.
// No Facebook account is signed in, so there is never a current token.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public boolean isExpired() {
        return true;
    }
}
