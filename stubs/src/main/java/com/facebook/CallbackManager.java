// Plain stand-in for the Facebook SDK, written for this project: only the members the app calls.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    /**
     * No Facebook login screen is ever opened, so no result belongs to this manager.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
