// Plain stand-in for the Facebook SDK, written for this project: only the members the app calls.
// No Facebook account is signed in, so there is never a current profile.
package com.facebook;

public final class Profile {

    private Profile() {
    }

    public static Profile getCurrentProfile() {
        return null;
    }
}
