/*
 * Loads a user's profile through an RxCache provider. getUserInfo wraps the network request,
 * cachePersonalCenter binds it to a key built from the token and user id with optional eviction,
 * and unwrapReply rebuilds a typed BaseEntity of UserBean from the cached reply.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;
import com.evvoza.sport.mvp.model.api.cache.CommonCache;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import javax.inject.Inject;

public class MyPersonalCenterModel extends BaseModel implements MyPersonalCenterContract.Model{
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MyPersonalCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        gson=null;
        application=null;
    }


    @Override
    public Observable<BaseEntity<UserBean>> getUserInfo(String token, String userId, boolean update) {
        // Wrapping with Observable.just leaves the request unsubscribed, so the cache provider
        // decides whether it runs.
        Observable<Observable<BaseEntity<UserBean>>> baseEntityObservable1 =
                Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class)
                        .getUserInfo(token, userId));
        // The key joins token and user id with a bar, so token "t1" and user "9" give "t1|9". A
        // new token for the same user therefore reads a different entry.
        return baseEntityObservable1.flatMap(observable -> cachePersonalCenter(token + "|" + userId, update, observable));
    }

    /**
     * Each session and user has its own cache entry, so another account never reads this one's.
     */
    private ObservableSource cachePersonalCenter(String key, boolean update, Observable<BaseEntity<UserBean>> observable) throws Exception {
        // Passing update as true evicts only this key before the read; with false, a stored entry
        // can be returned.
        return mRepositoryManager.obtainCacheService(CommonCache.class)
                .getUserInfoCached(observable, new DynamicKey(key), new EvictDynamicKey(update))
                .map(reply -> unwrapReply(reply));
    }

    private BaseEntity unwrapReply(Reply reply) throws Exception {
        // Reply.getData is untyped, so this cast is unchecked.
        BaseEntity<UserBean> baseEntity =  (BaseEntity<UserBean>) reply.getData();
        if(baseEntity==null)return null;
        // The local Gson keeps this path working after onDestroy clears the field. Re-parsing with
        // a TypeToken restores UserBean as the data type.
        Gson gson = new Gson();
        String json = gson.toJson(baseEntity);
        BaseEntity<UserBean> baseEntity1 = gson.fromJson(json, new TypeToken<BaseEntity<UserBean>>() {
        }.getType());
        return baseEntity1;
    }
}
