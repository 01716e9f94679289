/*
 * Shows a search screen over a friend list handed in by the launching intent, styles the platform
 * SearchView, and gives both the view and the list to the presenter's search method. Results
 * arrive through showSearchResults. It either shows the no-result text or builds a fresh adapter
 * whose rows open PersonalCenterActivity for the tapped friend. Tapping the cancel text just
 * closes the screen.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerFirendFsSearchComponent;
import com.evvoza.sport.di.module.FirendFsSearchModule;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.FirendFsSearchContract;
import com.evvoza.sport.mvp.presenter.FirendFsSearchPresenter;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class FirendFsSearchActivity extends BaseActivity<FirendFsSearchPresenter> implements FirendFsSearchContract.View  {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.txtNoResult)
    TextView txtNoResult;


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFirendFsSearchComponent
                .builder()
                .appComponent(appComponent)
                .firendFsSearchModule(new FirendFsSearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);//设置导航栏黑色字体
        if  (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.KITKAT)  {
            // Lets the window draw under a translucent status bar on KitKat and later; older
            // versions skip the flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_firend_inputsearch;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the extras to carry an ArrayList of FriendResponse under "friendList", as
        // FriendFsListActivity puts it; with no extras bundle, getExtras() returns null and this
        // line throws.
        ArrayList<FriendResponse> friends = (ArrayList<FriendResponse>)getIntent().getExtras().getSerializable("friendList");
        //设置搜索框直接展开显示。左侧有放大镜(在搜索框中) 右侧有叉叉 可以关闭搜索框
        searchView.setIconifiedByDefault(false);
        //获取焦点
        searchView.setFocusable(true);
        //初始层次就是展开的搜索框
        searchView.setIconified(false);
        // Finds the SearchView's inner text field by its framework resource name, because
        // SearchView has no setter for the query text size or colors; the styling below depends on
        // that field being found.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //设置输入内容小小
        TextView textView = searchView.findViewById(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        // The hint and the typed text take separate colors from the app's resources.
        textView.setHintTextColor(getResources().getColor(R.color.bgColor));
        //设置输入内容字体的颜色
        textView.setTextColor(getResources().getColor(R.color.fontColor));
        //请求焦点
        searchView.requestFocusFromTouch();
        // The presenter receives the SearchView itself and the full list, so filtering is driven
        // from there rather than from a query listener in this class.
        mPresenter.search(searchView, friends);
    }

    public void launchActivity(@NonNull Intent intent) {
        // Throws on a null intent before anything is started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSearchResults(List<FriendResponse> friends) {
        // A null or empty result clears the list and shows the no-result text.
        if(friends == null || friends.size() == 0) {
            recycleView.setAdapter(null);
            txtNoResult.setVisibility(View.VISIBLE);
            return ;
        }
        txtNoResult.setVisibility(View.GONE);
        // A new adapter is built on every call over the given list, so each result set replaces
        // the previous rows entirely.
        BaseQuickAdapter adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendpersoncenter_item, friends) {
            @Override
            protected void convert(BaseViewHolder holder, FriendResponse friendResponse) {
                holder.setText(R.id.txtName, friendResponse.getNickname());
                // A sex value equal to this literal selects the male icon and male placeholder
                // avatar; any other value, null included, falls through to the female ones.
                if("男".equals(friendResponse.getSex())) {
                    holder.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) holder.getView(R.id.head));
                } else {
                    holder.setBackgroundRes(R.id.ivSex,  R.mipmap.xingbiefemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), friendResponse.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView) holder.getView(R.id.head));
                }
            }
        };
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        // Guarding on the decoration count keeps repeated searches from stacking one divider per
        // call.
        if (recycleView.getItemDecorationCount() == 0) {
            recycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        }
        // The listener captures this call's list, so the position indexes the current results:
        // with results [A, B], tapping position 1 opens B's profile.
        adapter.setOnItemClickListener((adapter1, view, position) -> onResultItemClick(friends, adapter1, view, position));
    }

    private void onResultItemClick(List<FriendResponse> friends, BaseQuickAdapter adapter1, View view, int position) {
        final Intent intent = new Intent(this, PersonalCenterActivity.class);
        // Only the friend's user id is passed on, under the "userId" key.
        intent.putExtra("userId", friends.get(position).getFriendUserId());
        launchActivity(intent);
    }

    @OnClick(R.id.txtCancel)
    public void cancel() {
        // Bound to the cancel text through the view binding; it only closes this screen.
        finish();
    }
}
