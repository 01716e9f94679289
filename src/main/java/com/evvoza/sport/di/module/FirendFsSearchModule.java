/*
 * Holds the friend search view passed at construction and hands it, together with the concrete
 * model widened to the contract's Model, to the factories in this package.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendFsSearchContract;
import com.evvoza.sport.mvp.model.FirendFsSearchModel;

public class FirendFsSearchModule {

    private FirendFsSearchContract.View view;

    public FirendFsSearchModule(FirendFsSearchContract.View view) {
        this.view = view;
    }

    FirendFsSearchContract.View getView() {
        return view;
    }

    /**
     * Returns the same model object, now typed as FirendFsSearchContract.Model.
     */
    FirendFsSearchContract.Model provideModel(FirendFsSearchModel model) {
        return model;
    }
}
