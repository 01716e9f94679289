/*
 * Each method takes the network Observable to cache and returns its result wrapped in an RxCache
 * Reply. RxCache serves a stored copy for the given DynamicKey while it is fresh, and calls the
 * wrapped Observable when the entry is missing, expired or evicted through the EvictDynamicKey
 * argument.
 */
package com.evvoza.sport.mvp.model.api.cache;

import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.entity.MessageResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * RxCache providers for friend, user and message data; each result is kept for two minutes.
 */
public interface CommonCache {

    /**
     * Entries are stored per DynamicKey value, so lists fetched under different keys do not
     * overwrite each other. Passing EvictDynamicKey(true) discards the entry for that key before
     * the source is called again.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<List<FriendResponse>>>> getFriendListCached(Observable<BaseEntity<List<FriendResponse>>> users,
                                                                             DynamicKey idLastUserQueried,
                                                                             EvictDynamicKey update);

    /**
     * Keyed by user id, so each user's profile has its own two-minute entry and can be evicted on
     * its own.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<UserBean>>> getUserInfoCached(Observable<BaseEntity<UserBean>> user,
                                                                             DynamicKey userId,
                                                                             EvictDynamicKey update);

    /**
     * Keyed by the token, so a different token never reads another token's cached messages.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<BaseEntity<java.util.List<MessageResponse>>>> getMessagesCached(Observable<BaseEntity<List<MessageResponse>>> messages,
                                                                            DynamicKey token,
                                                                            EvictDynamicKey update);

}
