// Replacement for RxCache (io.rx_cache2), written for this project: only the members the app calls.
package io.rx_cache2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Implements a provider interface with a Proxy. Each method takes the loader Observable, a
 * DynamicKey and an EvictDynamicKey, and returns Observable<Reply<T>>: the data kept for that
 * method and key while younger than the method's @LifeCache, otherwise the loader's result, which
 * is then kept. EvictDynamicKey(true) drops the entry first. Entries live in memory.
 */
public final class MemoryCache {
    private static final class Entry {
        final Object data;
        final long expiresAt;

        Entry(Object data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private MemoryCache() {
    }

    public static <T> T using(Class<T> providers) {
        MemoryCache cache = new MemoryCache();
        Object proxy = Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (instance, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(cache, args);
                    }
                    return cache.provide(method, args);
                });
        return providers.cast(proxy);
    }

    private Observable<Reply<Object>> provide(Method method, Object[] args) {
        Observable<?> loader = null;
        Object key = null;
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<?>) arg;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).dynamicKey;
            } else if (arg instanceof EvictDynamicKey) {
                evict = ((EvictDynamicKey) arg).evict;
            }
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        String entryKey = method.getName() + "$" + key;
        Observable<?> source = loader;
        boolean evictEntry = evict;
        return Observable.defer(() -> {
            if (evictEntry) {
                entries.remove(entryKey);
            }
            Entry entry = entries.get(entryKey);
            if (entry != null && System.currentTimeMillis() < entry.expiresAt) {
                return Observable.just(new Reply<>(entry.data));
            }
            return source.map(data -> {
                long expiresAt = lifeCache == null ? Long.MAX_VALUE
                        : System.currentTimeMillis() + lifeCache.timeUnit().toMillis(lifeCache.duration());
                entries.put(entryKey, new Entry(data, expiresAt));
                return new Reply<Object>(data);
            });
        });
    }
}
