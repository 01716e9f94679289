/*
 * Shows another user's friend list, lets the viewer unfollow an entry after confirming, and opens
 * a friend's personal page on tap. initData reads the target userId from the hosting activity's
 * intent and asks the presenter for the first page. The presenter answers through
 * showPersonalFriendList, which builds a new adapter over that list, or through
 * showPersonalFriendPage, which appends a later page to it. The adapter field is created only when
 * a non-empty first page arrives, so page callbacks rely on that having happened first. Paging and
 * the empty-state reload reuse the same userId and the shared MyApplication.token.
 */
package com.evvoza.sport.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.di.component.DaggerPersoalFriendListFragmentComponent;
import com.evvoza.sport.di.module.PersoalFriendListFragmentModule;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.contract.PersoalFriendListFragmentContract;
import com.evvoza.sport.mvp.presenter.PersoalFriendListFragmentPresenter;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class PersoalFriendListFragmentFragment extends BaseFragment<PersoalFriendListFragmentPresenter> implements PersoalFriendListFragmentContract.View {

    @BindView(R.id.recycleView)
    RecyclerView        recycleView;
    @BindView(R.id.loadErrorView)
    LoadErrorView       loadErrorView;
    @BindView(R.id.rlFriendList)
    LinearLayout        rlFriendList;
    @BindView(R.id.rlNoFriendList)
    LinearLayout        rlNoFriendList;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Replaced each time showPersonalFriendList receives a non-empty list; stays null until then.
     */
    BaseQuickAdapter adapter;
    /**
     * Id of the user whose friends are listed; read once in initData and reused for paging and
     * reloads.
     */
    String           userId;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Injects mPresenter; the module hands this fragment to the presenter as its view.
        DaggerPersoalFriendListFragmentComponent
                .builder()
                .appComponent(appComponent)
                .persoalFriendListFragmentModule(new PersoalFriendListFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friendlist, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read from the activity's "userId" extra, the same key the item click below writes when
        // opening a friend's page; null if the extra is absent.
        userId = getActivity().getIntent().getStringExtra("userId");
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The third argument is true here and on reload, and false only from the load-more
        // listener.
        mPresenter.getFriendList(MyApplication.token, userId,true);
    }

    @Override
    public void showProgress() {
        CustomProgressDialog.show(getActivity());
    }

    @Override
    public void hideProgress() {
        CustomProgressDialog.dissmiss();
    }

    public void launchIntent(Intent intent) {
        // Preconditions.checkNotNull throws on a null intent instead of starting nothing.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showPersonalFriendPage(int page, List<FriendResponse> list) {
        // A later page joins the rows shown; a short page is the last one.
        if (list != null && list.size() > 0) {
            adapter.addData(list);
        }
        // A page of exactly 20 rows may have a successor: 20 keeps load-more armed, while 7, 0 or
        // null call loadMoreEnd(true), which stops further loads and hides the end footer.
        if (list != null && list.size() == 20)
            adapter.loadMoreComplete();
        else
            adapter.loadMoreEnd(true);
    }

    @Override
    public void showPersonalFriendList(List<FriendResponse> list) {
        // A null or empty first page switches to the no-friend layout and leaves any existing
        // adapter as it was.
        if (null != list && list.size() != 0) {

            // Passing false shows the list layout and hides the no-friend layout.
            setLoadMoreEnabled(false);
            // BaseQuickAdapter keeps this list as its data, so addData and remove change the same
            // list that the click, unfollow and load-more handlers read.
            adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(
                    R.layout.friendpersoncenter_item, list) {
                @Override
                protected void convert(BaseViewHolder helper, FriendResponse item) {
                    bindFriendItem(helper, item);
                }

                protected void bindFriendItem(BaseViewHolder helper, FriendResponse item) {
                    helper.setText(R.id.txtName, "" + (item.getNickname()));
                    if (null == item) {
                        return;
                    }
                    // Only this exact string picks the male sex icon and avatar defaults; any
                    // other value, null included, takes the female branch.
                    if ("男".equals(item.getSex())) {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                     // The same drawable serves as placeholder and error image, so a missing or
                     // failed avatar shows the default head.
                     BitmapUtil.loadBitmap(getContext(),item.getAvatar(),R.mipmap.head_male,R.mipmap.head_male,(ImageView)helper.getView(R.id.head));
                    } else {
                        helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                      BitmapUtil.loadBitmap(getContext(),item.getAvatar(), R.mipmap.head_female, R.mipmap.head_female, (ImageView)helper.getView(R.id.head));


                    }
                    // Ask for confirmation before unfollowing this friend
                    helper.setOnClickListener(R.id.txtGuanzhu ,(view)->{
                        // The dialog is cancelable, and the negative button only dismisses it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setCancelable(true);
                        builder.setTitle(getString(R.string.tip));
                        builder.setMessage(getString(R.string.sfquxiaogz));
                        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
                            // Both the returned subscription and the disposable seen in
                            // doOnSubscribe are registered with the presenter, tying the request
                            // to the presenter's disposal.
                            mPresenter.addDispose(DataRepo.getInstance(getContext())
                                    .cancelFollow(MyApplication.token, item.getFriendUserId())
                                    .doOnSubscribe(disposable -> {
                                        LogUtils.debugInfo("取消关注");
                                        mPresenter.addDispose(disposable);
                                        showProgress();
                                    })
                                    .retryWhen(new RetryWithDelay(1, 2))
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                    (b)->{
                                        // The progress dialog is hidden on both the success and
                                        // the error path.
                                        hideProgress();

                                        // A false reply leaves the row in place and shows no
                                        // message.
                                        if (b) {

                                          // The position of this friend is looked up in the data
                                          // when the reply arrives. Only a true reply removes the row.
                                          int pos = list.indexOf(item);
                                          if (pos >= 0) {
                                              remove(pos);
                                          }
                                          notifyDataSetChanged();
                                        }
                                    },(e)->{
                                        hideProgress();
                                        // Any failure, including one after the retry, shows the
                                        // same generic toast.
                                        Utils.showToast(getContext(), getString(R.string.getInfoFailed));
                                    }))
                            ;
                        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                                })
                        ;

                        AlertDialog ad = builder.create();
                        ad.show();
                    });

                }

            };
            // Sets a fresh layout manager again, repeating the one from initData.
            recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration divItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            // Opaque light gray divider replaces the default divider drawable.
            divItemDecoration.setDrawable(new ColorDrawable(0xffE5E5E5));

            // Removes every existing decoration, including the one added in initData, so repeated
            // first-page loads do not stack dividers.
            while (recycleView.getItemDecorationCount() > 0) {
                recycleView.removeItemDecorationAt(0);
            }
            recycleView.addItemDecoration(divItemDecoration);
            recycleView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter1, view, position) -> {

                // position indexes the adapter's list; tapping the signed-in user's own entry does
                // nothing.
                if(list.get(position).getFriendUserId().equals(AppArgs.getInstance(getContext()).getUserid())) return ;
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("userId", list.get(position).getFriendUserId());
                launchIntent(intent);

            });

            // A first page under 20 rows has no successor, so the footer is ended without a
            // request; e.g. 12 friends stop here, 20 ask for the next page.
            adapter.setOnLoadMoreListener(() -> {
                if(list.size() < 20){
                    adapter.loadMoreEnd(true);
                    return;
                }
                mPresenter.getFriendList(MyApplication.token, userId,false);
            }, recycleView);

            // Turns load-more off when the rows do not fill the screen, so a short list never
            // triggers the listener.
            adapter.disableLoadMoreIfNotFullPage();

        } else {
            setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showEmpty() {

        // Shows the error view; its reload action is ignored while offline, otherwise it requests
        // the first page again and hides the view.
        loadErrorView.setVisibility(View.VISIBLE);
        loadErrorView.setOnReLoadView((view) -> {
            if (!NetUtils.isConnected(getContext())) {

                return;
            }
            mPresenter.getFriendList(MyApplication.token, userId,true);
            loadErrorView.setVisibility(View.GONE);
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        if (hasMore) {
            rlNoFriendList.setVisibility(View.VISIBLE);
            rlFriendList.setVisibility(View.GONE);
        } else {
            rlFriendList.setVisibility(View.VISIBLE);
            rlNoFriendList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class built; onDestroyView releases
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
