// Replacement for RxCache (io.rx_cache2), written for this project: only the members the app calls.
package io.rx_cache2;

public class Reply<T> {
    private final T data;

    Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
