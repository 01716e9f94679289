/*
 * Loads a user's friend list one page at a time and routes each network request through an RxCache
 * provider. getFriendPage wraps the request, cacheFriendList ties it to a per-user, per-page key
 * with optional eviction, and unwrapReply turns the cache's Reply back into a typed entity.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FriendListContract;
import com.evvoza.sport.mvp.model.api.cache.CommonCache;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.List;

import javax.inject.Inject;

public class FriendListModel extends BaseModel implements FriendListContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<BaseEntity<List<FriendResponse>>> getFriendPage(String userId, int page, boolean update) {
        // Observable.just holds the request observable without subscribing to it, so the cache
        // provider decides whether the network is called at all. Page 2 is sent as "2", with a
        // fixed page size of "20".
        Observable<Observable<BaseEntity<List<FriendResponse>>>> result =
                Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class)
                        .getFriendList(userId, "" + page, "20"));
        return result.flatMap(observable -> cacheFriendList(userId, page, update, observable));
    }

    /**
     * Each user's page has its own cache entry. When update is true, that page's entry is evicted
     * and the network is asked again.
     */
    private ObservableSource cacheFriendList(String userId, int page, boolean update, Observable<BaseEntity<List<FriendResponse>>> observable) throws Exception {
        // For userId "42" and page 2 the key is "42_2", so page 1 of the same user and page 2 of
        // another user are separate entries.
        return mRepositoryManager.obtainCacheService(CommonCache.class)
                .getFriendListCached(observable, new DynamicKey(userId + "_" + page), new EvictDynamicKey(update))
                .map(reply -> unwrapReply(reply));
    }

    private BaseEntity unwrapReply(Reply reply) throws Exception {
        // Reply.getData is untyped, so this cast is unchecked and the generic type is not verified
        // at runtime.
        BaseEntity<List<FriendResponse>> baseEntity = (BaseEntity<List<FriendResponse>>) reply.getData();
        if(baseEntity==null)return null;
        // A local Gson is used rather than the injected field, which onDestroy sets to null.
        Gson gson = new Gson();
        String json = gson.toJson(baseEntity);
        // Re-parsing the JSON with a TypeToken rebuilds the entity with its full generic type, so
        // the list elements come back as FriendResponse objects.
        BaseEntity<List<FriendResponse>> baseEntity1 = gson.fromJson(json, new TypeToken<BaseEntity<List<FriendResponse>>>() {
        }.getType());
        return baseEntity1;
    }
}
