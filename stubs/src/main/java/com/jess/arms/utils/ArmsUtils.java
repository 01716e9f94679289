// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.utils;

import android.content.Intent;

import com.jess.arms.integration.AppManager;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    public static void startActivity(Intent intent) {
        AppManager.startActivity(intent);
    }
}
