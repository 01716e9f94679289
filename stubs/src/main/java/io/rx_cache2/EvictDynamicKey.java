// Replacement for RxCache (io.rx_cache2), written for this project: only the members the app calls.
package io.rx_cache2;

/**
 * true drops the entry of the DynamicKey passed with it, so the loader runs again.
 */
public class EvictDynamicKey {
    final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }
}
