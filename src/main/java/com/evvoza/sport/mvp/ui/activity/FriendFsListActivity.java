/*
 * Shows one of two friend lists for a user, list type "1" or "2", choosing the type and the
 * toolbar title from the launching intent's "type" extra. Pages are requested through the
 * presenter with a flag: true for the first load and for retries, false when the adapter asks for
 * more. showFriendList renders the first page into a new adapter and keeps the list in the friends
 * field. appendFriendList adds later pages to that adapter, so it depends on the first call having
 * run. Focusing the search field hands the current friends list to FirendFsSearchActivity.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerFriendFsListComponent;
import com.evvoza.sport.di.module.FriendFsListModule;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FriendFsListContract;
import com.evvoza.sport.mvp.presenter.FriendFsListPresenter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendFsListActivity extends BaseActivity<FriendFsListPresenter> implements FriendFsListContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.searchView)
    TextInputEditText searchView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    /**
     * Starts as an empty list, so opening search before any load passes an empty list; only a
     * non-empty showFriendList result replaces it.
     */
    List<FriendResponse> friends = new ArrayList<>();
    /**
     * Holds "1" or "2" once initData's mapping succeeds; it stays null if that mapping throws.
     */
    String listType;
    String userId;
    /**
     * Null until showFriendList receives a non-empty list.
     */
    BaseQuickAdapter adapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFriendFsListComponent
                .builder()
                .appComponent(appComponent)
                .friendFsListModule(new FriendFsListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);//设置导航栏黑色字体
        if  (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.KITKAT)  {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_friend_fs_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(view -> onLeftIconClick(view));
        searchView.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
        // The type extra maps to listType and the title. Types "1" and "3" load list "1"; "2" and
        // any other value load list "2". Types "1" and "2" build the title with the R.string.my
        // text, while "3" and others use the userName extra. A missing type throws inside the try,
        // which prints the trace, leaves listType null and the title unset, and the request below
        // still goes out.
        String type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        try {
            if (type.equals("1")) {
                toolbar.setTitle(getString(R.string.myfocus, getString(R.string.my)));
                listType = "1";
            } else if (type.equals("2")) {
                listType = "2";
                toolbar.setTitle(getString(R.string.myfuns, getString(R.string.my)));
            } else if (type.equals("3")){
                listType = "1";
                toolbar.setTitle(getString(R.string.myfocus, userName));
            } else {
                toolbar.setTitle(getString(R.string.myfuns, userName));
                listType = "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The true flag marks a first-page request, as opposed to the false sent by
        // loadMoreFriends.
        mPresenter.requestFriends(userId, listType, true);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focus is dropped at once so the field never keeps it; the next tap gains focus again
            // and relaunches the search screen.
            searchView.clearFocus();
            final Intent intent = new Intent(FriendFsListActivity.this, FirendFsSearchActivity.class);
            Bundle bundle = new Bundle();
            // The list goes in as a Serializable extra and is read back in FirendFsSearchActivity
            // under the same "friendList" key.
            bundle.putSerializable("friendList", (Serializable) friends);
            intent.putExtras(bundle);
            launchActivity(intent);
        }
    }

    private void onLeftIconClick(View view) {
        finish();
    }

    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoadError() {
        loadErrorView.setVisibility(View.VISIBLE);
        // The error view and the no-friend view are kept exclusive; the reload listener is set
        // again on each error.
        rlNoFriend.setVisibility(View.GONE);
        //出错的时，重新加载点击事件
        loadErrorView.setOnReLoadView(view -> onReloadClick(view));
    }

    private void onReloadClick(View view) {
        // With no network the tap does nothing and the error view stays up for another try;
        // otherwise the first page is requested again and the error view is hidden.
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            return;
        }
        //重新请求接口
        mPresenter.requestFriends(userId, listType, true);
        //将错误信息view隐藏
        loadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        CustomProgressDialog.show(this);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void showFriendList(List<FriendResponse> friends) {
        // An empty or null result shows the no-friend view and returns without touching friends or
        // adapter, so any earlier list and its adapter stay in place.
        if(friends == null || friends.size() == 0) {
            rlNoFriend.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            return ;
        }

        // The adapter is built on this same list object, and onItemClick indexes friends by
        // adapter position, so the two must stay aligned.
        this.friends = friends;
        adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friend_fs_search_item, friends) {
            @Override
            protected void convert(BaseViewHolder holder, FriendResponse friendResponse) {
                holder.setText(R.id.txtName, friendResponse.getNickname());
                if("男".equals(friendResponse.getSex())) {
                    holder.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) holder.getView(R.id.head));
                } else {
                    holder.setBackgroundRes(R.id.ivSex,  R.mipmap.xingbiefemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView) holder.getView(R.id.head));
                }
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        // Guarding on the decoration count keeps repeated refreshes from stacking dividers.
        if (recycleView.getItemDecorationCount() == 0) {
            recycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        }
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Scrolling to the end asks for the next page through loadMoreFriends, which requests with
        // the flag false; that page is handled by appendFriendList.
        adapter.setOnLoadMoreListener(() -> loadMoreFriends(), recycleView);
        // Turns load-more off when the first page does not fill the RecyclerView, so a short list
        // never fires loadMoreFriends.
        adapter.disableLoadMoreIfNotFullPage();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        // A row for the signed-in user, matched against the user id from AppArgs, opens
        // MyPersonalCenterActivity with no extra; any other row opens PersonalCenterActivity with
        // that friend's id.
        if (friends.get(position).getFriendUserId().equals(AppArgs.getInstance(MyApplication.getAppContext()).getUserid()))
            intent = new Intent(this, MyPersonalCenterActivity.class);
        else {
            intent = new Intent(this, PersonalCenterActivity.class);
            intent.putExtra("userId", friends.get(position).getFriendUserId());
        }
        launchActivity(intent);
    }

    private void loadMoreFriends() {
        mPresenter.requestFriends(userId, listType, false);
    }

    /**
     * Uses adapter without a null check, so this must only follow a non-empty showFriendList.
     */
    @Override
    public void appendFriendList(List<FriendResponse> friends) {
        // A null or empty page adds nothing. Afterwards a page of exactly 50 leaves load-more
        // active, while a page of 12, zero or null calls loadMoreEnd(true), which stops paging and
        // hides the end footer.
        if (friends != null && friends.size() > 0) {
            adapter.addData(friends);
        }
        // a full page of 50 means more may follow
        if (friends != null && friends.size() == 50)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the five @BindView fields through FriendFsListActivity_ViewBinding after
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
}
