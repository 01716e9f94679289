/*
 * Holds the FriendFsList View passed to the constructor and exposes FriendFsListModel under its
 * contract Model type.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendFsListContract;
import com.evvoza.sport.mvp.model.FriendFsListModel;

public class FriendFsListModule {
    private FriendFsListContract.View view;

    public FriendFsListModule(FriendFsListContract.View view) {
        this.view = view;
    }

    FriendFsListContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged; only the static type widens to the contract interface.
     */
    FriendFsListContract.Model bindModel(FriendFsListModel model) {
        return model;
    }
}
