package com.evvoza.sport.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class RxCountDown {

    private RxCountDown() {
    }

    /**
     * Emits seconds, seconds - 1, ... 0, one a second starting at once, then completes. Runs on
     * the computation scheduler; callers observe on the main thread.
     */
    public static Observable<Integer> countdown(int seconds) {
        int start = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(tick -> start - tick.intValue())
                .take(start + 1);
    }
}
