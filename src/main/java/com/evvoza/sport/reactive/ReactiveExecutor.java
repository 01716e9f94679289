package com.evvoza.sport.reactive;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread hand-offs shared by the screens: the work runs on the io scheduler and its results are
 * delivered on the main thread, where views may be touched.
 */
public class ReactiveExecutor {

    private ReactiveExecutor() {
    }

    /**
     * Subscribes on io and observes on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only moves delivery to the main thread; the caller chooses where the work runs.
     */
    public static <T> ObservableTransformer<T, T> observeOnMain() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
