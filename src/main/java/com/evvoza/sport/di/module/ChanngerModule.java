/*
 * Stores the challenge view passed in and exposes it, along with the concrete model widened to the
 * contract's Model, to the factories in this package.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.ChanngerContract;
import com.evvoza.sport.mvp.model.ChanngerModel;

public class ChanngerModule {

    private ChanngerContract.View view;

    public ChanngerModule(ChanngerContract.View view) {
        this.view = view;
    }

    ChanngerContract.View getView() {
        return view;
    }

    /**
     * Identity mapping: the argument comes back unchanged, seen through the contract interface.
     */
    ChanngerContract.Model provideModel(ChanngerModel model) {
        return model;
    }
}
