/*
 * Holds the challenge-result view given at construction and exposes it, together with the concrete
 * model widened to the contract's Model, to this package's factories.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeResultContract;
import com.evvoza.sport.mvp.model.ChanngeResultModel;

public class ChanngeResultModule {

    private ChanngeResultContract.View view;

    public ChanngeResultModule(ChanngeResultContract.View view) {
        this.view = view;
    }

    ChanngeResultContract.View getView() {
        return view;
    }

    /**
     * Returns the same instance, typed as ChanngeResultContract.Model.
     */
    ChanngeResultContract.Model provideModel(ChanngeResultModel model) {
        return model;
    }
}
