/*
 * Carries the MyFriend View supplied at construction and re-types MyFriendModel as the contract
 * Model.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyFriendContract;
import com.evvoza.sport.mvp.model.MyFriendModel;

public class MyFriendModule {
    private MyFriendContract.View view;

    public MyFriendModule(MyFriendContract.View view) {
        this.view = view;
    }

    MyFriendContract.View getView() {
        return view;
    }

    /**
     * Identity method: the same object comes back under the interface type.
     */
    MyFriendContract.Model bindModel(MyFriendModel model) {
        return model;
    }

}
