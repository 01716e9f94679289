/*
 * Searches users and lists the matches. The search button and the keyboard's search action both
 * call search, which passes the trimmed keyword to the presenter. The presenter drives the
 * progress dialog and delivers results to showSearchUsers through the view contract. Each row
 * opens that user's center. When a challenge id was passed, each row's button also invites the
 * user, and invitedUserIds remembers who was invited so recycled rows stay correct.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.di.component.DaggerSearchFirendComponent;
import com.evvoza.sport.di.module.SearchFirendModule;
import com.evvoza.sport.entity.User;
import com.evvoza.sport.mvp.contract.SearchFirendContract;
import com.evvoza.sport.mvp.presenter.SearchFirendPresenter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Searches users by nickname, user ID or phone; a result opens that user's center. Opened for a
 * challenge ("challgenId", -1 if none), each result can also be invited to it.
 */
public class SearchFirendActivity extends BaseActivity<SearchFirendPresenter> implements SearchFirendContract.View {

    AppToolBar toolbar;
    EditText edtSearch;
    TextView txtNoResult;
    RecyclerView recycleView;
    /**
     * From the "challgenId" extra, spelled the same way by the sender; -1 means no challenge and
     * hides every invite button.
     */
    int challengeId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * User ids invited while this screen is open; kept across searches, so a user invited earlier
     * shows as invited in a later result.
     */
    private final Set<Object> invitedUserIds = new HashSet<>();

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSearchFirendComponent
                .builder()
                .appComponent(appComponent)
                .searchFirendModule(new SearchFirendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_search_firend;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        edtSearch = findViewById(R.id.edtSearch);
        txtNoResult = findViewById(R.id.txtNoResult);
        recycleView = findViewById(R.id.recycleView);
        challengeId = getIntent().getIntExtra("challgenId", -1);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        toolbar.setOnLeftIconClickEvent(view -> finish());
        findViewById(R.id.txtSearch).setOnClickListener(view -> search());
        edtSearch.setOnEditorActionListener((view, actionId, event) -> {
            // Other editor actions return false, so the keyboard's default handling runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
    }

    /**
     * An empty search box sends nothing.
     */
    private void search() {
        String keyword = edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) return;
        // The keyword comes first, then the token.
        mPresenter.searchFriends(keyword, MyApplication.token);
    }

    @Override
    public void showProgress() {
        CustomProgressDialog.show(this);
    }

    @Override
    public void hideProgress() {
        CustomProgressDialog.dissmiss();
    }

    @Override
    public void showSearchUsers(List<User> users) {
        // Null and empty results are treated alike.
        if (users == null || users.size() == 0) {
            txtNoResult.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
            return;
        }
        txtNoResult.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        // A new adapter per search replaces the previous results.
        BaseQuickAdapter adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friend_contact_item, users) {
            @Override
            protected void convert(BaseViewHolder helper, User item) {
                helper.setText(R.id.txtName, item.getNickname());
                helper.getView(R.id.txtGuanzhu).setVisibility(challengeId == -1 ? View.GONE : View.VISIBLE);
                TextView inviteButton = helper.getView(R.id.txtGuanzhu);
                // The first bind of each row view stores the layout's button text in the tag. A
                // recycled row that showed the invited text can then get its original label back
                // for a user not yet invited.
                if (inviteButton.getTag() == null) inviteButton.setTag(inviteButton.getText());
                boolean invited = invitedUserIds.contains(item.getUserId());
                inviteButton.setText(invited ? getString(R.string.social_invited) : (CharSequence) inviteButton.getTag());
                // Disabled once invited, so the same user cannot be invited twice from this
                // screen.
                inviteButton.setEnabled(!invited);
                // The listener is set on every bind, so it always refers to the row's current
                // user.
                helper.setOnClickListener(R.id.txtGuanzhu, view -> invite(item, (TextView) view));
                BitmapUtil.loadBitmap(getApplicationContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
            }
        };
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(this, PersonalCenterActivity.class);
            // Reads from the same list the adapter shows, so the position matches.
            intent.putExtra("userId", users.get(position).getUserId());
            launchActivity(intent);
        });
    }

    /**
     * Invites the user to the challenge (challenge/inviteFriend); the button then says so.
     */
    private void invite(User user, TextView button) {
        // Only a successful invite changes the row; a failure shows a toast and leaves the button
        // enabled.
        disposables.add(DataRepo.getInstance(getApplicationContext())
                .inviteFriendsToChallenge(MyApplication.token, challengeId, user.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ok -> {
                    // Recording the id before notifying makes every row for this user rebind as
                    // invited.
                    invitedUserIds.add(user.getUserId());
                    if (recycleView.getAdapter() != null) recycleView.getAdapter().notifyDataSetChanged();
                    button.setText(R.string.social_invited);
                    button.setEnabled(false);
                }, e -> Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending invites so their callbacks do not reach destroyed views.
        disposables.clear();
    }

    @Override
    public void launchActivity(Intent intent) {
        // A null intent throws here before any start is attempted.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }
}
