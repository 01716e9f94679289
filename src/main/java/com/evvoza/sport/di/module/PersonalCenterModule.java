/*
 * Holds the PersonalCenter View given at construction and passes PersonalCenterModel through as
 * the contract Model type.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.PersonalCenterContract;
import com.evvoza.sport.mvp.model.PersonalCenterModel;

public class PersonalCenterModule {

    /**
     * Set only by the constructor and returned unchanged by getView, null included.
     */
    private PersonalCenterContract.View view;

    public PersonalCenterModule(PersonalCenterContract.View view) {
        this.view = view;
    }

    PersonalCenterContract.View getView() {
        return view;
    }

    PersonalCenterContract.Model bindModel(PersonalCenterModel model) {
        return model;
    }

}
