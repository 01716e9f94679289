/*
 * Stores the FriendMessage View given at construction and exposes FriendMessageModel as the
 * contract Model without changing it.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendMessageContract;
import com.evvoza.sport.mvp.model.FriendMessageModel;

public class FriendMessageModule {
    private FriendMessageContract.View view;

    public FriendMessageModule(FriendMessageContract.View view) {
        this.view = view;
    }

    FriendMessageContract.View getView() {
        return view;
    }

    /**
     * The parameter is returned as is, now typed as the contract interface.
     */
    FriendMessageContract.Model bindModel(FriendMessageModel model) {
        return model;
    }
}
