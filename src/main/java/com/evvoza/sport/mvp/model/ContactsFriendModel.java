/*
 * Sends a request body the caller has already built to the UserService isPhoneRegistered endpoint
 * and returns its Observable of PhoneListRequest lists. Nothing here encodes the body or
 * subscribes to the result.
 */
package com.evvoza.sport.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.PhoneListRequest;
import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.mvp.model.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

public class ContactsFriendModel extends BaseModel implements ContactsFriendContract.Model {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public ContactsFriendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson =null;
        this.application =null;
    }

    @Override
    public Observable<BaseEntity<List<PhoneListRequest>>> uploadPhoneList(RequestBody json) {
        // The body is passed through untouched, so its content type and JSON shape are set
        // entirely by the caller.
        return mRepositoryManager.obtainRetrofitService(UserService.class).isPhoneRegistered(json);
    }
}
