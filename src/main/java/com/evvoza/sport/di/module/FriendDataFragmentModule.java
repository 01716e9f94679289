/*
 * Stores the friend data fragment view passed to the constructor and exposes it, along with the
 * concrete model widened to the contract's Model, to the factories in this package.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;
import com.evvoza.sport.mvp.model.FriendDataFragmentModel;

public class FriendDataFragmentModule {

    private FriendDataFragmentContract.View view;

    public FriendDataFragmentModule(FriendDataFragmentContract.View view) {
        this.view = view;
    }

    FriendDataFragmentContract.View getView() {
        return view;
    }

    /**
     * Returns the argument unchanged, so the concrete model is handed out as
     * FriendDataFragmentContract.Model.
     */
    FriendDataFragmentContract.Model provideModel(FriendDataFragmentModel model) {
        return model;
    }
}
