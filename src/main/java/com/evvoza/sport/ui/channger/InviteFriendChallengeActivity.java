/*
 * Loads the signed-in user's friend list, lets the user tick friends, and then either invites the
 * ticked friends to an existing challenge or creates a new challenge with them. onCreate reads the
 * intent extras, starts the friend-list request and wires a debounced search box. A successful
 * load goes through showFriendList into bindFriendList, which builds the adapter over `list`. Item
 * clicks flip `isChecked` on the shared FriendResponse objects, and addFirend later reads those
 * flags from `list`. Whether challengeId is -1 decides between the invite request and the create
 * request, and onDestroy releases the subscriptions.
 */
package com.evvoza.sport.ui.channger;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.textfield.TextInputEditText;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.jess.arms.utils.LogUtils;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.ChanngeCreateInfo;
import com.evvoza.sport.entity.FriendResponse;
import com.evvoza.sport.mvp.ui.activity.AddFirendSearchActivity;
import com.evvoza.sport.mvp.ui.activity.ChanngeProgressActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

//新建挑战-添加好友页面
public class InviteFriendChallengeActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.rlNoFriend)
    RelativeLayout rlNoFriend;

    @BindView(R.id.rlNetError)
    RelativeLayout rlNetError;

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;

    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    @BindView(R.id.searchView)
    TextInputEditText searchView;

    /**
     * Holds the invite and create requests started by addFirend so onDestroy can clear them.
     */
    private CompositeDisposable compositeDisposable=new CompositeDisposable();

    @BindView(R.id.txtAddFriend)
    TextView txtAddFriend;

    @BindView(R.id.txtShuru)
    TextView txtShuru;

    /**
     * Read from the intent and passed on unchanged to the create request, the search screen and
     * the progress screen.
     */
    int type;
    /**
     * Stays -1 when the extra is absent, which sends addFirend down the create-challenge branch.
     */
    private int challengeId;
    private int startType;
    /**
     * Only the most recent friend-list load is kept here, because each reload overwrites it.
     */
    Disposable disposable;

    /**
     * Full friend list, and the only list addFirend scans for ticked friends; bindFriendList
     * replaces the reference.
     */
    List<FriendResponse> list = new ArrayList<>();
    /**
     * Rebuilt on each non-empty query and holds the same objects as `list`, so a tick made here
     * also shows in `list`.
     */
    List<FriendResponse> searchList;
    BaseQuickAdapter adapter;
    /**
     * Tells onFriendItemClick whether adapter positions index `searchList` or `list`.
     */
    boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_add_firendchallenge);
        // Must run before any bound view field is used, because the toolbar and search view are
        // read just below.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
        // The key is spelled "challgenId", and openSearch sends it under the same spelling.
        challengeId = getIntent().getIntExtra("challgenId", -1);//挑战Id
        startType = getIntent().getIntExtra("startType", -1);//启动类型
        String from = getIntent().getStringExtra("fromPage");
        toolbar.setOnLeftIconClickEvent(this::onLeftIconClick);
        toolbar.setOnRightIconClickEvent(this::openSearch);

        LogUtils.debugInfo("获取好友 开始....");
        loadFriendList();

        // Waits until typing pauses for 400 ms before filtering. debounce emits on a background
        // scheduler, so observeOn moves filterFriends back to the main thread where it changes
        // views.
        RxTextView.textChangeEvents(searchView)
                .debounce(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::filterFriends);

        loadErrorView.setOnReLoadView(this::reload);
    }

    private void onLeftIconClick(View v) {
        finish();
    }

    private void openSearch(View v) {
        Intent intent = new Intent(this, AddFirendSearchActivity.class);
        intent.putExtra("challgenId", challengeId);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Matching is a case-sensitive substring test on the nickname, so key "an" keeps "Dan" but not
     * "ANNA". An empty or blank key restores the full list.
     */
    private void filterFriends(TextViewTextChangeEvent event) throws Exception {
        String key = event.text().toString().trim();
        // Text events that arrive before the first successful load are dropped, because the
        // adapter is only created in bindFriendList.
        if (adapter == null) {
            return;
        }

        // Resets the "no data" panel on every query; it is shown again only when a non-empty key
        // matches no friend.
        rlNoData.setVisibility(View.GONE);
        recycleView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(key)) {
            adapter.setNewData(list);
            isSearch = false;
        } else {
            searchList = new ArrayList<>();
            for (FriendResponse friend : list) {
                if (friend.getNickname().contains(key)) {
                    searchList.add(friend);
                }
            }

            isSearch = true;
            adapter.setNewData(searchList);
            if (searchList.size() == 0) {
                rlNoData.setVisibility(View.VISIBLE);
                recycleView.setVisibility(View.GONE);
            }
        }
    }

    private void reload(View v) {
        loadFriendList();
    }

    private void loadFriendList() {
        // doOnSubscribe sits above subscribeOn(mainThread), so showLoading runs on the main
        // thread. The progress dialog is dismissed on several paths: doFinally, doOnError and both
        // subscriber callbacks.
        disposable = DataRepo.getInstance(getApplicationContext())
                .getMyFriendList(MyApplication.token)
                .doOnSubscribe(this::showLoading)
                .subscribeOn(AndroidSchedulers.mainThread())
                .doFinally(InviteFriendChallengeActivity::onLoadFinally)
                .doOnError(InviteFriendChallengeActivity::onLoadError)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFriendListLoaded, this::onFriendListFailed);
    }

    private void showLoading(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this);
    }

    private static void onLoadFinally() throws Exception {
        CustomProgressDialog.dissmiss();
        LogUtils.debugInfo("获取好友 getMyFirendList doFinally....");
    }

    private static void onLoadError(Throwable throwable) throws Exception {
        CustomProgressDialog.dissmiss();
        LogUtils.debugInfo("获取好友 getMyFirendList doOnError....");
    }

    private void onFriendListLoaded(List<FriendResponse> responses) throws Exception {
        showFriendList(responses);
        CustomProgressDialog.dissmiss();
    }

    /**
     * Shows the network-error panel in place of the list; loadErrorView's reload callback runs
     * loadFriendList again.
     */
    private void onFriendListFailed(Throwable throwable) throws Exception {
        rlNetError.setVisibility(View.VISIBLE);
        rlNoFriend.setVisibility(View.GONE);
        recycleView.setVisibility(View.GONE);
        CustomProgressDialog.dissmiss();
        LogUtils.debugInfo("获取好友 getMyFirendList throwable....");
    }

    private void showFriendList(List<FriendResponse> responses) {
        // A null or empty response shows the no-friend panel and leaves the adapter unbuilt, so
        // search input stays ignored.
        if (responses == null || responses.size() == 0) {
            showEmptyState(true);
            return;
        }

        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        bindFriendList(responses);
        showEmptyState(false);
    }

    @OnClick(R.id.txtAddFriend)
    public void addFirend() {
        // Builds a comma-terminated id string: ticked users 12 and 34 give "12,34,", and no ticks
        // give "".
        String ids = "";
        for (FriendResponse response : list) {
            if (response.isChecked) {
                ids = ids + response.getFriendUserId() + ",";
            }
        }

        // Any challengeId other than the -1 default means the challenge already exists, so the
        // friends are invited to it.
        if (challengeId != -1) {//申请挑战
            // The first subscribeOn(Schedulers.io()) is the one that places the request. The later
            // subscribeOn(mainThread) puts the showAddingProgress dialog on the main thread.
            // Failures go through RetryWithDelay(1, 1) before reaching onAddFriendError.
            compositeDisposable.add(DataRepo.getInstance(getApplicationContext())
                    .inviteFriendsToChallenge(MyApplication.token, challengeId, ids)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 1))
                    .doOnSubscribe(this::showAddingProgress)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onChallengeJoined, this::onAddFriendError));
        } else {//新建挑战
            // The create path shows no progress dialog and sets no subscribeOn, so the request
            // runs on whatever thread DataRepo's observable uses.
            compositeDisposable.add(DataRepo.getInstance(getApplicationContext())
                    .createChallenge(MyApplication.token, type, startType, ids)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onChallengeCreated, this::onCreateChallengeError)
            );


        }
    }

    private void showAddingProgress(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this);
    }

    /**
     * The progress screen opens only on a true result, with fromPage 1; this activity stays on the
     * back stack.
     */
    private void onChallengeJoined(Boolean joined) throws Exception {
        CustomProgressDialog.dissmiss();
        if (joined) {
            Intent intent = new Intent(getApplicationContext(), ChanngeProgressActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("challengeId", challengeId);
            intent.putExtra("fromPage", 1);
            startActivity(intent);
        }
    }

    /**
     * Every error, including the message "201", shows the getInfoFailed toast before the dialog is
     * dismissed.
     */
    private void onAddFriendError(Throwable throwable) throws Exception {
        if ("201".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        }
        CustomProgressDialog.dissmiss();
    }

    /**
     * A null result shows nothing and leaves the user on this screen.
     */
    private void onChallengeCreated(ChanngeCreateInfo info) throws Exception {
        if (info != null) {
            Utils.showToast(getApplicationContext(), getString(R.string.createSuccess));
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /**
     * The error code is read from the throwable's message: "10029" maps to havaTakeInChannge,
     * "10028" to creditLack, and any other message to getInfoFailed.
     */
    private void onCreateChallengeError(Throwable throwable) throws Exception {
        if ("10029".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.havaTakeInChannge));
        } else if ("10028".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.creditLack));
        } else if ("201".equals(throwable.getMessage())) {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed));
        }
    }

    /**
     * Swaps between the recycler and the no-friend panel; both branches hide the network-error
     * panel, so a successful reload clears an earlier failure.
     */
    public void showEmptyState(boolean isShow) {
        if (isShow) {
            recycleView.setVisibility(View.GONE);
            rlNetError.setVisibility(View.GONE);
            rlNoFriend.setVisibility(View.VISIBLE);
        } else {
            recycleView.setVisibility(View.VISIBLE);
            rlNoFriend.setVisibility(View.GONE);
            rlNetError.setVisibility(View.GONE);
        }
    }

    public void bindFriendList(List<FriendResponse> responses) {
        // The list is assigned before the empty check, so filtering and addFirend always see the
        // latest response.
        this.list = responses;

        if (responses == null || responses.size() == 0) {
            showEmptyState(true);
            return;
        }
        showEmptyState(false);
        // A new adapter is built on every call over the same `list` object, so toggling
        // `isChecked` and calling notifyDataSetChanged is enough to redraw the ticks.
        adapter = new BaseQuickAdapter<FriendResponse, BaseViewHolder>(R.layout.friendlist_challengeitem, list) {
            @Override
            protected void convert(BaseViewHolder helper, FriendResponse item) {
                bindFriendItem(helper, item);
            }

            protected void bindFriendItem(BaseViewHolder helper, FriendResponse response) {
                helper.setText(R.id.txtName, response.getNickname());

                // Only an exact match selects the male sex icon and male avatar placeholder; any
                // other value, including null, gets the female ones.
                if ("男".equals(response.getSex())) {
                    helper.setBackgroundRes(R.id.ivSex, R.mipmap.xinbiemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), response.getAvatar(),
                            R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
                } else {
                    helper.setBackgroundRes(R.id.ivSex, R.mipmap.xingbiefemale);
                    BitmapUtil.loadBitmap(getApplicationContext(), response.getAvatar(),
                            R.mipmap.head_female, R.mipmap.head_female, (ImageView) helper.getView(R.id.head));
                }

                // The tick icon mirrors `isChecked`, so the rows' visible state is rebuilt from
                // the data on every bind.
                if (response.isChecked) {
                    helper.getView(R.id.ivSelect).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ivSelect).setVisibility(View.GONE);
                }
            }
        };

        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onFriendItemClick);
    }

    /**
     * In search mode the position indexes `searchList`. Because that object is shared with `list`,
     * toggling it and then restoring `list` keeps the tick. Clearing the search text sends one
     * more text event, which after the debounce sets `list` again with isSearch already false.
     */
    private void onFriendItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (isSearch) {
            FriendResponse friendResponse = searchList.get(position);
            friendResponse.isChecked = !friendResponse.isChecked;
            //更新列表
            isSearch = false;
            this.adapter.setNewData(list);
            searchView.setText("");
        } else {
            FriendResponse friendResponse = list.get(position);
            friendResponse.isChecked = !friendResponse.isChecked;
        }

        // Redraws every row so the changed tick shows, whichever list is now displayed.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the friend-list callbacks from reaching views after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        compositeDisposable.clear();
    }

    /**
     * Hides the prompt text over the search field and gives the field focus so the user can type
     * at once.
     */
    @OnClick(R.id.txtShuru)
    public void text(){
        searchView.setFocusable(true);
        txtShuru.setVisibility(View.GONE);
        searchView.requestFocus();
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Runs on every call and resets the shared Resources configuration to defaults, which sets
        // the font scale to 1 each time the activity reads resources.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }
}
