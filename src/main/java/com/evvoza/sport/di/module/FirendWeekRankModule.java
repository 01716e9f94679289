/*
 * Keeps the weekly-rank view given at construction and exposes it, with the concrete model typed
 * as the contract's Model, to this package's factories.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.FirendWeekRankContract;
import com.evvoza.sport.mvp.model.FirendWeekRankModel;

public class FirendWeekRankModule {

    private FirendWeekRankContract.View view;

    public FirendWeekRankModule(FirendWeekRankContract.View view) {
        this.view = view;
    }

    FirendWeekRankContract.View getView() {
        return view;
    }

    /**
     * Identity pass-through that only widens the static type to the contract interface.
     */
    FirendWeekRankContract.Model provideModel(FirendWeekRankModel model) {
        return model;
    }
}
