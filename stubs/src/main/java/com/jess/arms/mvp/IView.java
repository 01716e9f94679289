// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.utils.ArmsUtils;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }
}
