package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.ChanngerContract;

/**
 * The challenge page's presenter; the contract declares no calls, so it only holds the model and
 * the view for BasePresenter's teardown.
 */
public class ChanngerPresenter extends BasePresenter<ChanngerContract.Model, ChanngerContract.View> {

    public ChanngerPresenter(ChanngerContract.Model model, ChanngerContract.View rootView) {
        super(model, rootView);
    }
}
