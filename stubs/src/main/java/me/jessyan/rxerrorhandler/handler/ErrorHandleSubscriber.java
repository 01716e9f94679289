// Replacement for RxErrorHandler (me.jessyan.rxerrorhandler), written for this project: only the members the app calls.
package me.jessyan.rxerrorhandler.handler;

import android.util.Log;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose errors, unless onError is overridden, are logged.
 */
public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable t) {
        Log.w("ErrorHandleSubscriber", t);
    }
}
