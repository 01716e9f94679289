/*
 * Stores the PersoalFriendListFragment View passed to its constructor and exposes
 * PersoalFriendListFragmentModel under the matching contract Model type.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;
import com.evvoza.sport.mvp.model.PersoalFriendListFragmentModel;

public class PersoalFriendListFragmentModule {
    /**
     * Written once by the constructor; getView hands it back untouched.
     */
    private PersoalFriendListFragmentContract.View view;

    public PersoalFriendListFragmentModule(PersoalFriendListFragmentContract.View view) {
        this.view = view;
    }

    PersoalFriendListFragmentContract.View getView() {
        return view;
    }

    /**
     * Identity pass-through that only changes the static type to the contract interface.
     */
    PersoalFriendListFragmentContract.Model bindModel(PersoalFriendListFragmentModel model) {
        return model;
    }
}
