/*
 * Contract whose model uploads a phone list as a raw OkHttp request body and gets back
 * PhoneListRequest entries wrapped in BaseEntity. The view shows registered friends and contacts
 * as separate User lists.
 */
package com.evvoza.sport.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.PhoneListRequest;
import com.evvoza.sport.entity.User;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface ContactsFriendContract {
    interface Model extends IModel {
        Observable<BaseEntity<List<PhoneListRequest>>>uploadPhoneList(RequestBody requestBody);
    }

    interface View extends IView {
         void showRegisteredFriends(List<User> users);
         void showContacts(List<User> contacts);
    }
}
