/*
 * Lists the user's friends in a pull-to-refresh list with paging, and opens a friend's personal
 * centre when a row is tapped. The first page is requested once per view lifetime, as soon as the
 * view exists and the fragment is visible. hasLoaded and viewCreated track these two conditions,
 * and whichever of initData or setUserVisibleHint runs last sends the request. First load, refresh
 * and reload pass true, and load-more passes false. showFriendList builds a fresh adapter, while
 * showFriendPage appends to the existing adapter, so showFriendList must have run first.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerFriendListComponent;
import com.evvoza.sport.di.module.FriendListModule;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FriendListContract;
import com.evvoza.sport.mvp.presenter.FriendListPresenter;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DensityUtils;
import com.evvoza.sport.utils.NetUtils;

import java.util.List;

public class FriendListFragment extends BaseFragment<FriendListPresenter> implements FriendListContract.View {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    /**
     * hasLoaded turns true once the first-page request for the current view is sent, and
     * viewCreated turns true once initData has set up the views. onDestroyView clears both.
     */
    boolean hasLoaded;
    boolean viewCreated;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFriendListComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .friendListModule(new FriendListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        swipeRefreshLayout.setColorSchemeResources(R.color.red_background_notselected, R.color.red_background_notselected,
                R.color.red_background_notselected, R.color.red_background_notselected);

        // The refresh spinner starts at the top and travels down to 24 dp, which is converted to
        // pixels for this screen.
        swipeRefreshLayout.setProgressViewOffset(false, 0 , DensityUtils.dip2px(getContext(), 24f));
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        viewCreated = true;
        // Handles the case where the fragment is already visible when its view is ready. Otherwise
        // setUserVisibleHint sends the request later.
        if (getUserVisibleHint() && !hasLoaded) {
            hasLoaded = true;
            mPresenter.getFriendList(MyApplication.token, true);
        }
    }

    private void refreshData() {
        mPresenter.getFriendList(MyApplication.token, true);

    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change that comes before initData only records the hint, and initData then
        // sends the request.
        if (isVisibleToUser && viewCreated) {
            if (!hasLoaded) {
                hasLoaded = true;
                mPresenter.getFriendList(MyApplication.token, true);
            }
        }
    }

    public void showEmptyView(boolean show){
        if(show){
            recycleView.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
        }else{
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
        }
    }
    BaseQuickAdapter adapter;
    @Override
    public void showFriendList(List<FriendResponse> messageResponseList) {
        // Stops the refresh spinner for both the empty result and the filled result.
        swipeRefreshLayout.setRefreshing(false);
        if(messageResponseList == null || messageResponseList.size() == 0){
            showEmptyView(true);
            return;
        }
        showEmptyView(false);
        // A new adapter replaces any pages loaded earlier, so a refresh starts again from this
        // list.
        adapter = new BaseQuickAdapter<FriendResponse,BaseViewHolder>(R.layout.friendlist_item,messageResponseList) {

            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                bindItem(helper,item);
            }

            protected void bindItem(BaseViewHolder helper, FriendResponse item) {
                helper.setText(R.id.txtName,item.getNickname());
                // Only a sex value equal to this literal gets the male icon and the male
                // placeholder avatar. Any other value, null included, gets the female ones.
                if("男".equals(item.getSex())){
                    helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                    BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));

                }else{
                    helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                    BitmapUtil.loadBitmap(getContext(), item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView) helper.getView(R.id.head));
                }
            }
        };
        adapter.openLoadAnimation(1);
        recycleView.setAdapter(adapter);
        // Clicks read the friend from messageResponseList, the list this adapter was built with.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(messageResponseList, adapter1, view, position));

        adapter.setOnLoadMoreListener(()-> loadMore(),recycleView);
        adapter.disableLoadMoreIfNotFullPage();


        // Pages hold 20 items. Exactly 20 keeps load-more active; any other count, such as 13,
        // ends load-more and hides the end footer.
        if(messageResponseList!=null && messageResponseList.size()==20)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd(true);
    }

    private void onItemClick(List<FriendResponse> messageResponseList, BaseQuickAdapter adapter1, View view, int position) {
        Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
        intent.putExtra("userId", messageResponseList.get(position).getFriendUserId());
        // From Lollipop on, the tapped row's avatar and sex icon move into the new screen as
        // shared elements named "head" and "sex". Earlier versions start the screen without this
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity(),
                    Pair.create(view.findViewById(R.id.head), "head"),
                    Pair.create(view.findViewById(R.id.ivSex), "sex")).toBundle());
        } else {
            startActivity(intent);
        }
    }

    private  void loadMore(){
        mPresenter.getFriendList(MyApplication.token, false);
    }

    @Override
    public void showFriendPage(int i, List<FriendResponse> messageResponseList) {
        // Only a non-empty page is appended. The same 20-item rule then decides whether more pages
        // are requested.
        if(messageResponseList!=null && messageResponseList.size()>0) {
            LogUtils.debugInfo("messageResponseList 为  : " + messageResponseList.size());
            adapter.addData(messageResponseList);
        }
        if(messageResponseList!=null && messageResponseList.size()==20)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd(true);

        adapter.notifyDataSetChanged();
    }



    @Override
    public void showEmpty() {
        swipeRefreshLayout.setRefreshing(false);
        loadErrorView.setVisibility(View.VISIBLE);
        // The reload listener is set again each time the error view appears.
        loadErrorView.setOnReLoadView(view -> onReloadClick(view) );
    }

    private void onReloadClick(View view) {
        // While offline a tap does nothing, and the error view stays visible.
        if (!NetUtils.isConnected(getContext())) {
            return;
        }
        mPresenter.getFriendList(MyApplication.token, true);
        loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so the next view of this fragment requests the first page again.
        hasLoaded = false;
        viewCreated = false;
    }
}
