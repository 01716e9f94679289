/*
 * Shows a paged ranking list backed by the ranks field, which the adapter also holds. Dagger
 * injects the presenter, and initData asks it for the first page. The presenter answers through
 * showWeekRank for a refresh or showWeekRankPage for a following page. Both answers decide from
 * the page size whether more can load. A like goes through an observable from the presenter and
 * changes the item only on success. A tap opens the user's own center or another user's center,
 * depending on the id.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerFirendWeekRankComponent;
import com.evvoza.sport.di.module.FirendWeekRankModule;
import com.evvoza.sport.entity.FriendSportResponse;
import com.evvoza.sport.mvp.contract.FirendWeekRankContract;
import com.evvoza.sport.mvp.presenter.FirendWeekRankPresenter;
import com.evvoza.sport.mvp.ui.activity.MyPersonalCenterActivity;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This week's step ranking of the signed-in user and the users they follow; the heart likes an
 * entry or takes the like back.
 */
public class FirendWeekRankFragment extends BaseFragment<FirendWeekRankPresenter> implements FirendWeekRankContract.View {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recycleView;
    TextView txtEmpty;
    BaseQuickAdapter<FriendSportResponse, BaseViewHolder> adapter;
    /**
     * The same list instance the adapter is built with; it is cleared and refilled, never
     * replaced, so the adapter and the click handlers index the same data.
     */
    final List<FriendSportResponse> ranks = new ArrayList<>();

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFirendWeekRankComponent
                .builder()
                .appComponent(appComponent)
                .firendWeekRankModule(new FirendWeekRankModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_firend_week_rank, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        recycleView = view.findViewById(R.id.recycleView);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter takes ranks as its data, so adapter positions match indices into ranks.
        adapter = new BaseQuickAdapter<FriendSportResponse, BaseViewHolder>(R.layout.item_week_rank, ranks) {
            @Override
            protected void convert(BaseViewHolder helper, FriendSportResponse item) {
                helper.setText(R.id.txtRankNum, String.valueOf(item.rankNum));
                helper.setText(R.id.txtName, item.nickName);
                helper.setText(R.id.txtStep, String.valueOf(item.step));
                helper.setText(R.id.txtLikeNum, String.valueOf(item.likeNum));
                helper.setImageResource(R.id.ivZan, item.isGetZan ? R.mipmap.social_zan_on : R.mipmap.social_zan_off);
                // The literal's equals is called, so a null sex gets the male placeholder, as does
                // any other value.
                int placeholder = "女".equals(item.sex) ? R.mipmap.head_female : R.mipmap.head_male;
                BitmapUtil.loadBitmap(getContext(), item.avatar, placeholder, placeholder, (ImageView) helper.getView(R.id.head));
                // The listener is set on every bind, so it always captures the item currently
                // bound to this row.
                helper.setOnClickListener(R.id.ivZan, view -> like(item));
            }
        };
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> openCenter(ranks.get(position).userId));
        // Passing false asks for a following page; the refresh listener and the first load pass
        // true instead.
        adapter.setOnLoadMoreListener(() -> mPresenter.getWeekRank(MyApplication.token, false), recycleView);
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.getWeekRank(MyApplication.token, true));
        mPresenter.getWeekRank(MyApplication.token, true);
    }

    private void like(FriendSportResponse item) {
        // The new state is the flip of the current one. For example, isGetZan false with likeNum 4
        // becomes true with 5 after success, and the reverse gives false with 4.
        boolean like = !item.isGetZan;
        // The subscription is handed to the presenter's addDispose; the empty error handler leaves
        // the item and the list unchanged when the request fails.
        mPresenter.addDispose(mPresenter.likeWeekStep(MyApplication.token, item.userId, like)
                .subscribe(e -> {
                    item.isGetZan = like;
                    item.likeNum += like ? 1 : -1;
                    adapter.notifyDataSetChanged();
                }, e -> {
                }));
    }

    private void openCenter(String userId) {
        Intent intent;
        // Only a non-null id equal to the stored own id opens the own center; a null id opens the
        // other center with a null extra.
        if (userId != null && userId.equals(AppArgs.getInstance(getContext()).getUserid())) {
            intent = new Intent(getActivity(), MyPersonalCenterActivity.class);
        } else {
            intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("userId", userId);
        }
        startActivity(intent);
    }

    @Override
    public void showWeekRank(List<FriendSportResponse> data) {
        // The empty text follows the size of the new first page alone.
        txtEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        // The adapter keeps ranks itself, so later pages land in it too.
        ranks.clear();
        ranks.addAll(data);
        // Re-sets the same list after refilling it, so the adapter redraws from ranks.
        adapter.setNewData(ranks);
        endLoadMore(data);
    }

    @Override
    public void showWeekRankPage(int page, List<FriendSportResponse> data) {
        // Appends to the adapter's list, which is ranks, so later clicks index the new rows too.
        adapter.addData(data);
        endLoadMore(data);
    }

    /**
     * A full page of 20 means more may follow.
     */
    private void endLoadMore(List<FriendSportResponse> data) {
        // For example, a page of 20 keeps load-more open, while a page of 13 ends it; a full last
        // page means one more request that returns fewer.
        if (data.size() == 20) adapter.loadMoreComplete();
        else adapter.loadMoreEnd(true);
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        // Uses the rows already held, so a failure or empty reply after earlier pages keeps the
        // empty text hidden.
        txtEmpty.setVisibility(ranks.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.loadMoreEnd(true);
    }
}
