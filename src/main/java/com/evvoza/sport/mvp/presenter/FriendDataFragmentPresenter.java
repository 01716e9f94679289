package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.FriendDataFragmentContract;

/**
 * The friend's data tab loads through DataRepo itself, so its presenter holds no requests.
 */
public class FriendDataFragmentPresenter extends BasePresenter<FriendDataFragmentContract.Model, FriendDataFragmentContract.View> {

    public FriendDataFragmentPresenter(FriendDataFragmentContract.Model model, FriendDataFragmentContract.View rootView) {
        super(model, rootView);
    }
}
