// Plain stand-in for the Facebook SDK, written for this project: only the members the app calls.
// Never produced: no Facebook account signs in.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
