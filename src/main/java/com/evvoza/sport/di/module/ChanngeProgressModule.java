/*
 * Keeps the challenge-progress view passed in at construction and exposes it, with the concrete
 * model typed as the contract's Model, to the factories in this package.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngeProgressContract;
import com.evvoza.sport.mvp.model.ChanngeProgressModel;

public class ChanngeProgressModule {

    private ChanngeProgressContract.View view;

    public ChanngeProgressModule(ChanngeProgressContract.View view) {
        this.view = view;
    }

    ChanngeProgressContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged. The only effect is to present the concrete model through the
     * contract interface.
     */
    ChanngeProgressContract.Model provideModel(ChanngeProgressModel model) {
        return model;
    }
}
