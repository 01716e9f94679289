// Replacement for RxCache (io.rx_cache2), written for this project: only the members the app calls.
package io.rx_cache2;

/**
 * Keeps one cache entry per key value for the same provider method.
 */
public class DynamicKey {
    final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }
}
