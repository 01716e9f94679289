/*
 * Shows another user's profile with fan and follow counts and lets the viewer follow or unfollow.
 * initData binds the views, hides the follow button on one's own center and builds two tabs. The
 * profile itself is loaded in onResume and written by showUser, which also records the nickname
 * and follow state. toggleFollow chooses its request from that recorded state and, once done,
 * loads the profile again rather than editing the screen itself. Requests are handed to the
 * presenter with addDispose.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.di.component.DaggerPersonalCenterComponent;
import com.evvoza.sport.di.module.PersonalCenterModule;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.mvp.contract.PersonalCenterContract;
import com.evvoza.sport.mvp.presenter.PersonalCenterPresenter;
import com.evvoza.sport.mvp.ui.fragment.FriendDataFragmentFragment;
import com.evvoza.sport.mvp.ui.fragment.PersoalFriendListFragmentFragment;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Another user's center (extra "userId"): profile, fans and follows, a follow toggle, and two tabs,
 * the user's latest data and the user's friends (both read "userId" from this intent).
 */
public class PersonalCenterActivity extends BaseActivity<PersonalCenterPresenter> implements PersonalCenterContract.View {

    /**
     * From the "userId" extra; it may be null, which also hides the follow button.
     */
    String userId;
    /**
     * Nickname from the last load, passed to the relation lists; null until the first load
     * completes.
     */
    String userName;
    /**
     * Follow state from the last load; false until then, so a tap before the first load sends a
     * follow request.
     */
    boolean following;

    ImageView head;
    ImageView ivSex;
    TextView txtName;
    TextView txtID;
    TextView txtAddress;
    TextView txtFs;
    TextView txtGzl;
    TextView txtGuanzhu;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerPersonalCenterComponent
                .builder()
                .appComponent(appComponent)
                .personalCenterModule(new PersonalCenterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_personal_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The tab fragments read this same extra from the activity's intent.
        userId = getIntent().getStringExtra("userId");
        head = findViewById(R.id.head);
        ivSex = findViewById(R.id.ivSex);
        txtName = findViewById(R.id.txtName);
        txtID = findViewById(R.id.txtID);
        txtAddress = findViewById(R.id.txtAddress);
        txtFs = findViewById(R.id.txtFs);
        txtGzl = findViewById(R.id.txtGzl);
        txtGuanzhu = findViewById(R.id.txtGuanzhu);
        // Same names as the list rows that open this screen, so the shared-element transition
        // pairs the avatar and the sex icon.
        head.setTransitionName("head");
        ivSex.setTransitionName("sex");

        ((AppToolBar) findViewById(R.id.toolbar)).setOnLeftIconClickEvent(view -> finish());
        // Fans are list type "4" and follows "3": another user's lists.
        txtFs.setOnClickListener(view -> openRelationList("4"));
        txtGzl.setOnClickListener(view -> openRelationList("3"));
        txtGuanzhu.setOnClickListener(view -> toggleFollow());
        // No follow button on one's own center.
        if (userId == null || userId.equals(AppArgs.getInstance(getApplicationContext()).getUserid())) {
            txtGuanzhu.setVisibility(View.GONE);
        }

        // Position 0 is the data tab and 1 the friends tab, matching the order of titles.
        ViewPager viewPager = findViewById(R.id.viewpager);
        String[] titles = {getString(R.string.social_tab_data), getString(R.string.social_tab_friends)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for a new instance only when its fragment manager does
                // not already hold that page.
                return position == 0 ? new FriendDataFragmentFragment() : new PersoalFriendListFragmentFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers the first showing, since onResume follows
        // initData.
        loadUser();
    }

    /**
     * Fetched on every resume, so counts changed elsewhere show on return.
     */
    private void loadUser() {
        // Only observeOn is set here; the thread the request runs on is left to DataRepo.
        mPresenter.addDispose(DataRepo.getInstance(getApplicationContext())
                .getUserInfo(MyApplication.token, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUser,
                        e -> Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed))));
    }

    private void showUser(UserBean user) {
        userName = user.getNickname();
        txtName.setText(user.getNickname());
        txtID.setText(user.getUserCode());
        // An empty address leaves whatever the layout shows.
        if (!TextUtils.isEmpty(user.address)) txtAddress.setText(user.address);
        txtFs.setText(getString(R.string.social_fans, user.getFansNum()));
        txtGzl.setText(getString(R.string.social_follows, user.getFocusNum()));
        // Only the exact literal compared against counts as male; any other value, null included,
        // gives the female icon and head.
        boolean male = "男".equals(user.getSex());
        ivSex.setBackgroundResource(male ? R.mipmap.xinbiemale : R.mipmap.xingbiefemale);
        int placeholder = male ? R.mipmap.head_male : R.mipmap.head_female;
        BitmapUtil.loadBitmap(getApplicationContext(), user.getAvatar(), placeholder, placeholder, head);
        // isFocus 1 means following; any other value shows the follow label.
        showFollowing(user.isFocus == 1);
    }

    private void showFollowing(boolean following) {
        // Stored so toggleFollow knows which call to make next.
        this.following = following;
        txtGuanzhu.setText(following ? R.string.social_following : R.string.social_follow);
    }

    /**
     * Follows (friend/focus) or stops following (friend/unfocus), then reloads the counts.
     */
    private void toggleFollow() {
        // acceptFriend's response is mapped to true and run on the io scheduler, so both branches
        // yield a Boolean stream that can share the chain below.
        Observable<Boolean> call = following
                ? DataRepo.getInstance(getApplicationContext()).cancelFollow(MyApplication.token, userId)
                : HttpImpl.getInstance().acceptFriend(MyApplication.token, userId).map(e -> true).subscribeOn(Schedulers.io());
        mPresenter.addDispose(call
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> CustomProgressDialog.show(this))
                .doFinally(CustomProgressDialog::dissmiss)
                .subscribe(ok -> loadUser(),
                        e -> Utils.showToast(getApplicationContext(), getString(R.string.getInfoFailed))));
    }

    private void openRelationList(String type) {
        Intent intent = new Intent(this, FriendFsListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        // userName is still null if the profile has not loaded yet.
        intent.putExtra("userName", userName);
        startActivity(intent);
    }
}
