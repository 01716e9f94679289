/*
 * Shows a paged message list backed by the messages field, which the adapter also holds. Dagger
 * injects the presenter, and initData asks it for the first page. The presenter answers through
 * showMessages for a refresh or showMessagePage for a following page. Unlike the week ranking, the
 * presenter also decides through setLoadMoreEnabled whether more can load. Tapping a row opens the
 * sending user's personal center.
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
import com.evvoza.sport.di.component.DaggerFriendMessageComponent;
import com.evvoza.sport.di.module.FriendMessageModule;
import com.evvoza.sport.entity.MessageResponse;
import com.evvoza.sport.mvp.contract.FriendMessageContract;
import com.evvoza.sport.mvp.presenter.FriendMessagePresenter;
import com.evvoza.sport.mvp.ui.activity.PersonalCenterActivity;
import com.evvoza.sport.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Follow and like messages, newest first; a message opens the sender's center.
 */
public class FriendMessageFragment extends BaseFragment<FriendMessagePresenter> implements FriendMessageContract.View {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recycleView;
    TextView txtEmpty;
    BaseQuickAdapter<MessageResponse, BaseViewHolder> adapter;
    /**
     * The same list instance the adapter is built with; it is cleared and refilled, never
     * replaced, so item clicks index the data shown.
     */
    final List<MessageResponse> messages = new ArrayList<>();

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerFriendMessageComponent
                .builder()
                .appComponent(appComponent)
                .friendMessageModule(new FriendMessageModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_message, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        recycleView = view.findViewById(R.id.recycleView);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new BaseQuickAdapter<MessageResponse, BaseViewHolder>(R.layout.item_friend_message, messages) {
            @Override
            protected void convert(BaseViewHolder helper, MessageResponse item) {
                helper.setText(R.id.txtName, item.nickName);
                // Type 2 shows the like text; any other type shows the follow text.
                helper.setText(R.id.txtContent, item.type == 2 ? getString(R.string.social_msg_like) : getString(R.string.social_msg_follow));
                helper.setText(R.id.txtTime, item.createTime);
                // The male head is the placeholder and error image for every sender.
                BitmapUtil.loadBitmap(getContext(), item.avatar, R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
            }
        };
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            // Every message opens the other-user center with the sender's id, even when it matches
            // the own id.
            intent.putExtra("userId", messages.get(position).fromUserId);
            startActivity(intent);
        });
        // Passing false asks for a following page; the refresh listener and the first load pass
        // true.
        adapter.setOnLoadMoreListener(() -> mPresenter.getMessages(MyApplication.token, false), recycleView);
        swipeRefreshLayout.setOnRefreshListener(() -> mPresenter.getMessages(MyApplication.token, true));
        mPresenter.getMessages(MyApplication.token, true);
    }

    @Override
    public void showMessages(List<MessageResponse> data) {
        // The empty text follows only the size of the new first page.
        txtEmpty.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        // The adapter keeps messages itself, so later pages land in it too.
        messages.clear();
        messages.addAll(data);
        // Re-sets the same list after refilling it, so the adapter redraws from messages.
        adapter.setNewData(messages);
    }

    @Override
    public void showMessagePage(int page, List<MessageResponse> data) {
        // Appends through the adapter to messages; load-more state is left to setLoadMoreEnabled.
        adapter.addData(data);
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {
        // When the presenter reports false, the adapter ends loading, and no further load-more
        // request is made.
        if (isEnabled) adapter.loadMoreComplete();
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
        // Based on the rows already held, so earlier pages keep the empty text hidden.
        txtEmpty.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.loadMoreEnd(true);
    }
}
