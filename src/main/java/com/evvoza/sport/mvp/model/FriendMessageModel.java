/*
 * Pages through a user's messages with the same cache pattern as the friend list.
 * getFriendMessages wraps the network request, cacheFriendMessages binds it to a user-and-page
 * key, and unwrapReply rebuilds the typed result. The other two methods call UserService directly
 * and never touch the cache, so a cached page keeps its old content until it is loaded again with
 * update set to true.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.MessageResponse;
import com.evvoza.sport.mvp.contract.FriendMessageContract;
import com.evvoza.sport.mvp.model.api.cache.CommonCache;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.Reply;

import java.util.List;

import javax.inject.Inject;

public class FriendMessageModel extends BaseModel implements FriendMessageContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public FriendMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson=null;
        this.application = null;
    }


    @Override
    public Observable<BaseEntity<List<MessageResponse>>> getFriendMessages(String userId, int page, boolean update) {
        Observable<Observable<BaseEntity<List<MessageResponse>>>> baseEntityObservable =
                Observable.just(mRepositoryManager.obtainRetrofitService(UserService.class)
                        .getMessages(userId, "" + page, "20"));
        return baseEntityObservable.flatMap(observable -> cacheFriendMessages(userId, page, update, observable));
    }

    /**
     * Caches each page per user under a DynamicKey built from the user id and the page. Passing
     * update as true evicts that entry and forces a fresh request.
     */
    private ObservableSource cacheFriendMessages(String userId, int page, boolean update, Observable<BaseEntity<List<MessageResponse>>> observable) throws Exception {
        // User "7" on page 1 uses the key "7_1".
        return mRepositoryManager.obtainCacheService(CommonCache.class)
                .getMessagesCached(observable, new DynamicKey(userId + "_" + page), new EvictDynamicKey(update))
                .map(reply -> unwrapReply(reply));
    }

    private BaseEntity unwrapReply(Reply reply) throws Exception {
        // The cache hands back untyped data, so this cast is unchecked.
        BaseEntity<List<MessageResponse>> baseEntity = (BaseEntity<List<MessageResponse>>) reply.getData();
        if(baseEntity==null)return null;
        // The local Gson does not depend on the injected field that onDestroy clears. The JSON
        // round trip with a TypeToken restores MessageResponse elements in the list.
        Gson gson = new Gson();
        String json = gson.toJson(baseEntity);
        BaseEntity<List<MessageResponse>> baseEntity1 = gson.fromJson(json, new TypeToken<BaseEntity<List<MessageResponse>>>() {
        }.getType());
        return baseEntity1;
    }

    @Override
    public Observable<BaseEntity<Object>> deleteFriendMessage(String type, String id) {
        // Passes type and id to markMessagesRead in that order and returns its response unchanged.
        return mRepositoryManager.obtainRetrofitService(UserService.class).markMessagesRead(type, id);
    }

    @Override
    public Observable<BaseEntity<Object>> replyFriendMessage(String id, String type, String msgType) {
        // Arguments reach markReadByType in the order they arrive: id, type, then msgType.
        return mRepositoryManager.obtainRetrofitService(UserService.class).markReadByType(id, type, msgType);
    }
}
