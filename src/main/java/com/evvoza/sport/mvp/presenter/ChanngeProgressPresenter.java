/*
 * Fetches a challenge's comments through the model and hands the list to the view. The request
 * runs on the io scheduler and the result arrives on the main thread. The subscription is
 * registered with addDispose, so the presenter's teardown disposes it.
 */
package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.mvp.contract.ChanngeProgressContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads a challenge's comments (challenge/getReview), newest first.
 */
public class ChanngeProgressPresenter extends BasePresenter<ChanngeProgressContract.Model, ChanngeProgressContract.View> {

    public ChanngeProgressPresenter(ChanngeProgressContract.Model model, ChanngeProgressContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The first 50 comments; a failure shows an empty list.
     */
    public void getReviews(String token, int challengeId) {
        // The int id is sent as text, so 42 becomes "42". Both the success and the error branch
        // pass the view a non-null list, so showProgressList never has to check for null.
        addDispose(mModel.getProgressRecords(token, "" + challengeId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> mRootView.showProgressList(entity.getData() == null ? new ArrayList<ReviewResponse>() : entity.getData()),
                        e -> mRootView.showProgressList(new ArrayList<>())));
    }
}
