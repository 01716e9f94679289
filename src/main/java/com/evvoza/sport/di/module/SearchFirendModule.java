/*
 * Keeps the SearchFirend View handed to its constructor and exposes SearchFirendModel under its
 * contract Model type, returning each as given.
 */
package com.evvoza.sport.di.module;

import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.mvp.model.SearchFirendModel;

public class SearchFirendModule {

    private SearchFirendContract.View view;

    public SearchFirendModule(SearchFirendContract.View view) {
        this.view = view;
    }

    SearchFirendContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged, typed as the contract interface.
     */
    SearchFirendContract.Model bindModel(SearchFirendModel model) {
        return model;
    }

}
