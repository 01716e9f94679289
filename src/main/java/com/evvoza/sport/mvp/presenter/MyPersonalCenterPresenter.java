package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Hands the signed-in user's profile to the screen, which subscribes and keeps the subscription.
 */
public class MyPersonalCenterPresenter extends BasePresenter<MyPersonalCenterContract.Model, MyPersonalCenterContract.View> {

    public MyPersonalCenterPresenter(MyPersonalCenterContract.Model model, MyPersonalCenterContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The profile from the model's two-minute cache (not evicted), on the io scheduler.
     */
    public Observable<UserBean> requestUserInfo(String token, String userId) {
        return mModel.getUserInfo(token, userId, false)
                .map(BaseEntity::getData)
                .subscribeOn(Schedulers.io());
    }
}
