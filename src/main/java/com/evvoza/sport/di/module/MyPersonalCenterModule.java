/*
 * Keeps the MyPersonalCenter View handed in at construction and passes MyPersonalCenterModel
 * through as the contract Model type.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.MyPersonalCenterContract;
import com.evvoza.sport.mvp.model.MyPersonalCenterModel;

public class MyPersonalCenterModule {

    /**
     * Assigned only in the constructor; getView returns it as stored, even when null.
     */
    private MyPersonalCenterContract.View view;

    public MyPersonalCenterModule(MyPersonalCenterContract.View view) {
        this.view = view;
    }

    MyPersonalCenterContract.View getView() {
        return view;
    }

    /**
     * Returns the argument unchanged, typed as the contract interface.
     */
    MyPersonalCenterContract.Model bindModel(MyPersonalCenterModel model) {
        return model;
    }

}
