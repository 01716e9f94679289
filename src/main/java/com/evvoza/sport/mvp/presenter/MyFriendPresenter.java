package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.mvp.contract.MyFriendContract;

/**
 * The friends hub only hosts its three tabs, so its presenter holds no requests of its own.
 */
public class MyFriendPresenter extends BasePresenter<MyFriendContract.Model, MyFriendContract.View> {

    public MyFriendPresenter(MyFriendContract.Model model, MyFriendContract.View rootView) {
        super(model, rootView);
    }
}
