/*
 * Keeps the add-friend-search view passed to the constructor and returns it, along with a concrete
 * model typed as the contract's Model, to this package's factories.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.AddFirendSearchContract;
import com.evvoza.sport.mvp.model.AddFirendSearchModel;

public class AddFirendSearchModule {
    private AddFirendSearchContract.View view;

    public AddFirendSearchModule(AddFirendSearchContract.View view) {
        this.view = view;
    }

    AddFirendSearchContract.View getView() {
        return view;
    }

    /**
     * Returns the same object it receives; only its static type widens to the contract interface.
     */
    AddFirendSearchContract.Model provideModel(AddFirendSearchModel model) {
        return model;
    }
}
