// Replacement for MVPArms (com.jess.arms), written for this project: only the members the app calls.
package com.jess.arms.utils;

import com.jess.arms.mvp.IView;

import io.reactivex.ObservableTransformer;

/**
 * Pass-through: the presenters already dispose their subscriptions (addDispose, onDestroy).
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> ObservableTransformer<T, T> bindToLifecycle(IView view) {
        return upstream -> upstream;
    }
}
