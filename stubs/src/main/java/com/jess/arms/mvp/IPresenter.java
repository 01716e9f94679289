// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
