/*
 * Lists the user's challenges and opens each one. initData sets up an adapter that starts empty.
 * Every onResume sends two parallel requests: the challenge list, handed to showChallenges, and
 * the first page of invitation messages, whose emptiness sets the red dot. showChallenges keeps
 * the list in challenges, the same list the adapter shows, so a clicked position maps to its item.
 * openChallenge then picks the progress or result screen by status, and requests sit in a
 * CompositeDisposable cleared in onDestroy.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerChanngerComponent;
import com.evvoza.sport.di.module.ChanngerModule;
import com.evvoza.sport.entity.BaseEntity;
import com.evvoza.sport.entity.ChallengeListResponse;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.contract.ChanngerContract;
import com.evvoza.sport.mvp.presenter.ChanngerPresenter;
import com.evvoza.sport.mvp.ui.activity.ChallengeInviteActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeResultActivity;
import com.evvoza.sport.ui.channger.ChanngItemGuideActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The challenge page: my challenges (challenge/challengeList, running and ended), a red dot on the
 * invitations while one is unread, and the way to a new challenge. A running challenge opens its
 * progress, an ended one its result.
 */
public class ChanngerFragment extends BaseFragment<ChanngerPresenter> implements ChanngerContract.View {

    RecyclerView recycleView;
    TextView txtEmpty;
    ImageView ivNoticeTip;
    BaseQuickAdapter<ChallengeListResponse, BaseViewHolder> adapter;
    /**
     * The same list object the adapter holds after each load; the click listener indexes into it.
     */
    List<ChallengeListResponse> challenges = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerChanngerComponent
                .builder()
                .appComponent(appComponent)
                .channgerModule(new ChanngerModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_channger, container, false);
        recycleView = view.findViewById(R.id.recycleView);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        ivNoticeTip = view.findViewById(R.id.ivNoticeTip);
        view.findViewById(R.id.txtCreate).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChanngItemGuideActivity.class)));
        view.findViewById(R.id.rlMessage).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChallengeInviteActivity.class)));
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<ChallengeListResponse, BaseViewHolder>(R.layout.item_challenge_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ChallengeListResponse item) {
                // challengeName returns a string resource for the type, shared with the
                // invitations screen.
                helper.setText(R.id.txtDetail, getString(ChallengeInviteActivity.challengeName(item.type)));
                helper.setText(R.id.txtTime, item.startTime + " ~ " + item.endTime);
                // Status 2 is ended: challengeSuccess 1 shows succeeded and anything else failed.
                // Any other status shows the current ranking.
                helper.setText(R.id.txtRanking, item.status == 2
                        ? getString(item.challengeSuccess == 1 ? R.string.challenge_succeeded : R.string.challenge_failed)
                        : getString(R.string.challenge_ranking, item.ranking));
            }
        };
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> openChallenge(challenges.get(position)));
    }

    /**
     * Reloads on every return, so a new or joined challenge shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadChallenges();
    }

    private void loadChallenges() {
        // The request runs on the io scheduler and its result arrives on the main thread. A failed
        // load hides the empty text and leaves the previous list on screen.
        disposables.add(HttpImpl.getInstance().getChallengeList(MyApplication.token, 0)
                .map(BaseEntity::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showChallenges, e -> txtEmpty.setVisibility(View.GONE)));
        // Only whether the returned page holds any item matters; a null data field counts as no
        // unread invitation.
        disposables.add(HttpImpl.getInstance().getChallengeMessages(MyApplication.token, "0", 1, 1)
                .map(e -> e.getData() != null && e.getData().size() > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unread -> ivNoticeTip.setVisibility(unread ? View.VISIBLE : View.GONE), e -> {
                }));
    }

    void showChallenges(List<ChallengeListResponse> list) {
        // Guards against a result arriving before initData has created the adapter.
        if (adapter == null) return;
        // A null list is replaced by an empty one, which shows the empty text.
        challenges = list == null ? new ArrayList<>() : list;
        adapter.setNewData(challenges);
        txtEmpty.setVisibility(challenges.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChallenge(ChallengeListResponse item) {
        // Status 2 opens the result screen and every other status the progress screen; both read
        // the "type" and "challengeId" extras set here.
        Intent intent = new Intent(getActivity(), item.status == 2 ? ChanngeResultActivity.class : ChanngeProgressActivity.class);
        intent.putExtra("type", item.type);
        intent.putExtra("challengeId", item.challengeId);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending loads; each resume adds two more, and they are cleared only here.
        disposables.clear();
    }
}
