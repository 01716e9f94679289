/*
 * Keeps the FriendList View handed to its constructor and passes FriendListModel through as the
 * contract Model.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendListContract;
import com.evvoza.sport.mvp.model.FriendListModel;

public class FriendListModule {

    /**
     * Set only by the constructor; getView returns it unchanged, null included.
     */
    private FriendListContract.View view;

    public FriendListModule(FriendListContract.View view) {
        this.view = view;
    }

    FriendListContract.View getView() {
        return view;
    }

    FriendListContract.Model bindModel(FriendListModel model) {
        return model;
    }

}
