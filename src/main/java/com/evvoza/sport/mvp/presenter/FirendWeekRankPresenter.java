package com.evvoza.sport.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.FriendSportResponse;
import com.evvoza.sport.mvp.contract.FirendWeekRankContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages this week's step ranking (the signed-in user and the users they follow), 20 a page.
 */
public class FirendWeekRankPresenter extends BasePresenter<FirendWeekRankContract.Model, FirendWeekRankContract.View> {

    private int page = 1;

    public FirendWeekRankPresenter(FirendWeekRankContract.Model model, FirendWeekRankContract.View rootView) {
        super(model, rootView);
    }

    /**
     * refresh loads page 1 into a new list; otherwise the next page is appended. A failure shows
     * the error view.
     */
    public void getWeekRank(String token, boolean refresh) {
        page = refresh ? 1 : page + 1;
        addDispose(mModel.getWeekRank(token, page, !refresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> mRootView.showProgress())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideProgress();
                })
                .subscribe(entity -> {
                    List<FriendSportResponse> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
                    if (refresh) mRootView.showWeekRank(list);
                    else mRootView.showWeekRankPage(page, list);
                }, e -> {
                    if (!refresh) page--;
                    mRootView.showEmpty();
                }));
    }

    /**
     * Likes the user's week steps (or takes the like back); the answer arrives on the main thread.
     */
    public Observable<BaseEntity<Object>> likeWeekStep(String token, String userId, boolean like) {
        return mModel.likeWeekStep(token, userId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
