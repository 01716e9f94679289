/*
 * Requests an ended challenge's comments from the model off the main thread and delivers them to
 * the view's result list on the main thread. addDispose ties the request to the presenter's
 * lifetime.
 */
package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.ReviewResponse;
import com.evvoza.sport.mvp.contract.ChanngeResultContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads an ended challenge's comments (challenge/getReview), newest first.
 */
public class ChanngeResultPresenter extends BasePresenter<ChanngeResultContract.Model, ChanngeResultContract.View> {

    public ChanngeResultPresenter(ChanngeResultContract.Model model, ChanngeResultContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The first 50 comments; a failure shows an empty list.
     */
    public void getReviews(String token, int challengeId) {
        // "" + challengeId turns 7 into "7" for the model. A null data field and any error both
        // end in an empty ArrayList, so the view is never handed null.
        addDispose(mModel.getResultRecords(token, "" + challengeId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> mRootView.showResultList(entity.getData() == null ? new ArrayList<ReviewResponse>() : entity.getData()),
                        e -> mRootView.showResultList(new ArrayList<>())));
    }
}
