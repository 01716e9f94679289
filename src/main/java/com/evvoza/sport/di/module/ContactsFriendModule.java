/*
 * Keeps the contacts-friend view given at construction and exposes it, with the concrete model
 * typed as the contract's Model, to this package's factories.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.mvp.model.ContactsFriendModel;

public class ContactsFriendModule {

    private ContactsFriendContract.View view;

    public ContactsFriendModule(ContactsFriendContract.View view) {
        this.view = view;
    }

    ContactsFriendContract.View getView() {
        return view;
    }

    /**
     * Returns the argument itself; only its static type changes to the contract interface.
     */
    ContactsFriendContract.Model provideModel(ContactsFriendModel model) {
        return model;
    }
}
