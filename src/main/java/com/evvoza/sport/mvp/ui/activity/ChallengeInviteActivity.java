/*
 * Shows the received challenge invitations in a swipe-to-refresh list with load-more, filled
 * through the presenter, and lets the user answer each open one. Answers go straight to HttpImpl
 * rather than the presenter, and those subscriptions are kept in a CompositeDisposable cleared on
 * destroy. Every page delivered, fresh or appended, sends its ids back through the presenter.
 * Server error codes from a failed answer are turned into specific toasts.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerChallengeInviteComponent;
import com.evvoza.sport.di.module.ChallengeInviteModule;
import com.evvoza.sport.entity.ChallengeMessageResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.contract.ChallengeInviteContract;
import com.evvoza.sport.mvp.presenter.ChallengeInvitePresenter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge invitations received, 10 a page, newest first. Shown invitations are marked read;
 * an open one can be joined (challenge/join, then the challenge's progress opens) or declined.
 */
public class ChallengeInviteActivity extends BaseActivity<ChallengeInvitePresenter> implements ChallengeInviteContract.View {

    AppToolBar toolbar;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView recycleView;
    TextView txtEmpty;
    BaseQuickAdapter<ChallengeMessageResponse, BaseViewHolder> adapter;
    /**
     * Holds only the answer requests, which bypass the presenter's own disposal.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view and injects it, which is what
        // sets mPresenter.
        DaggerChallengeInviteComponent
                .builder()
                .appComponent(appComponent)
                .challengeInviteModule(new ChallengeInviteModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_challenge_invite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        recycleView = findViewById(R.id.recycleView);
        txtEmpty = findViewById(R.id.txtEmpty);
        toolbar.setOnLeftIconClickEvent(v -> finish());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ChallengeMessageResponse, BaseViewHolder>(R.layout.item_challenge_invite, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ChallengeMessageResponse item) {
                bindInvite(helper, item);
            }
        };
        recycleView.setAdapter(adapter);
        // Scrolling to the end asks for the next page (refresh false); pulling down reloads from
        // the start.
        adapter.setOnLoadMoreListener(() -> mPresenter.loadChallengeMessages(MyApplication.token, false), recycleView);
        swipeRefresh.setOnRefreshListener(() -> mPresenter.loadChallengeMessages(MyApplication.token, true));
        // First load on open, the same call a pull-down refresh makes.
        mPresenter.loadChallengeMessages(MyApplication.token, true);
    }

    /**
     * Join and decline show only while the invitation is open (status 0); afterwards its state.
     */
    private void bindInvite(BaseViewHolder helper, ChallengeMessageResponse item) {
        helper.setText(R.id.txtName, item.nickName);
        helper.setText(R.id.txtType, getString(challengeName(item.type)));
        BitmapUtil.loadBitmap(getApplicationContext(), item.avatar, R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
        // Status 0 is open and 1 joined; any other value reads as declined in txtState.
        boolean open = item.status == 0;
        helper.getView(R.id.txtJoin).setVisibility(open ? View.VISIBLE : View.GONE);
        helper.getView(R.id.txtIgnore).setVisibility(open ? View.VISIBLE : View.GONE);
        helper.getView(R.id.txtState).setVisibility(open ? View.GONE : View.VISIBLE);
        helper.setText(R.id.txtState, getString(item.status == 1 ? R.string.challenge_joined : R.string.challenge_declined));
        // Listeners are set on each bind, so they act on the item this row currently shows.
        helper.setOnClickListener(R.id.txtJoin, v -> answer(item, 1));
        helper.setOnClickListener(R.id.txtIgnore, v -> answer(item, 2));
    }

    /**
     * Types 2 to 5 each have their own name string; any other value, including 0 or 1, falls back
     * to R.string.tenthousands_challenge.
     */
    public static int challengeName(int type) {
        switch (type) {
            case 2:
                return R.string.eighthours_challenge;
            case 3:
                return R.string.calorie_150_challenge;
            case 4:
                return R.string.sevenday_challenge;
            case 5:
                return R.string.fiveday_step_challenge;
            default:
                return R.string.tenthousands_challenge;
        }
    }

    /**
     * answer 1 joins (costs points; the progress page opens), 2 declines.
     */
    private void answer(ChallengeMessageResponse item, int answer) {
        // On success the item's status becomes the answer, so after the redraw 1 shows joined and
        // 2 declined; joining also opens ChanngeProgressActivity with the type, the challenge id
        // and fromPage 2.
        disposables.add(HttpImpl.getInstance().updateChallengeProgress(MyApplication.token, item.challengeId, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> {
                    item.status = answer;
                    adapter.notifyDataSetChanged();
                    if (answer == 1) {
                        Intent intent = new Intent(this, ChanngeProgressActivity.class);
                        intent.putExtra("type", item.type);
                        intent.putExtra("challengeId", item.challengeId);
                        intent.putExtra("fromPage", 2);
                        launchActivity(intent);
                    }
                }, this::showAnswerError));
    }

    private void showAnswerError(Throwable e) {
        // The error message is read as the server's code; 10029, 10028 and 10027 get their own
        // texts, and anything else, including a null message, shows the generic failure.
        String code = e.getMessage();
        int text = R.string.getInfoFailed;
        if ("10029".equals(code)) {
            text = R.string.havaTakeInChannge;
        } else if ("10028".equals(code)) {
            text = R.string.creditLack;
        } else if ("10027".equals(code)) {
            text = R.string.channgeEndOrNone;
        }
        Utils.showToast(getApplicationContext(), getString(text));
    }

    @Override
    public void showChallengeMessages(List<ChallengeMessageResponse> messages) {
        // The adapter gets a copy, so its later appends leave the caller's list untouched.
        adapter.setNewData(new ArrayList<>(messages));
        // A page shorter than 10 ends load-more; passing true hides the end view.
        if (messages.size() < 10) adapter.loadMoreEnd(true);
        txtEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        markRead(messages);
    }

    @Override
    public void updateChallengeMessages(int page, List<ChallengeMessageResponse> messages) {
        adapter.addData(messages);
        // An appended short page ends paging the same way.
        if (messages.size() < 10) adapter.loadMoreEnd(true);
        markRead(messages);
    }

    /**
     * Shown invitations are marked read (challenge/read with their ids, "1,2").
     */
    private void markRead(List<ChallengeMessageResponse> messages) {
        StringBuilder ids = new StringBuilder();
        for (ChallengeMessageResponse m : messages) {
            // The comma goes before every id but the first, so ids 3, 4 and 7 give "3,4,7".
            if (ids.length() > 0) ids.append(',');
            ids.append(m.id);
        }
        // An empty page sends nothing.
        if (ids.length() > 0) mPresenter.inviteUsers(MyApplication.token, ids.toString(), false);
    }

    @Override
    public void showLoading() {
        // The refresh spinner serves as the loading indicator.
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
        // Ends the adapter's load-more state so the next scroll to the bottom can load again.
        adapter.loadMoreComplete();
    }

    @Override
    public void showEmpty() {
        // The empty text depends on the adapter's item count, not on the failure, so rows already
        // shown stay visible.
        txtEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any answer still in flight, so its callback cannot touch the destroyed
        // screen.
        disposables.clear();
    }
}
