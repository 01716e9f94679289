/*
 * Contract whose model fetches a UserBean for a token and user id with a check flag, wrapped in
 * BaseEntity, while the view adds no methods.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.entity.BaseEntity;

import io.reactivex.Observable;

import retrofit2.http.Query;

public interface MyPersonalCenterContract {
    interface Model extends IModel {
        Observable<BaseEntity<UserBean>> getUserInfo(@Query("token") String token,@Query("userId") String userId,    boolean check);
    }

    interface View extends IView {
    }
}
