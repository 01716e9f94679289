/*
 * Screen that, once the user agrees in a dialog and grants READ_CONTACTS, asks the presenter to
 * upload the phone's contacts using the stored token. Two lists receive data through the
 * contract's view methods. showContacts fills yiRecycleView with rows that open a user's profile
 * when tapped. showRegisteredFriends fills noRecycleView with rows whose button starts an SMS
 * invite to that user's phone. Without a network connection the screen closes right away with a
 * toast.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerContactsFriendComponent;
import com.evvoza.sport.di.module.ContactsFriendModule;
import com.evvoza.sport.entity.User;
import com.evvoza.sport.mvp.contract.ContactsFriendContract;
import com.evvoza.sport.mvp.presenter.ContactsFriendPresenter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import java.util.List;

/**
 * 通讯录好友
 */
public class ContactsFriendActivity extends BaseActivity<ContactsFriendPresenter> implements ContactsFriendContract.View {

    /**
     * Set by the generated binding when ButterKnife.bind runs, and nulled again by its unbind.
     */
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    /**
     * Target of showContacts. Its rows show a fixed label, and tapping a row opens that user's
     * profile.
     */
    @BindView(R.id.yiRecycleView)
    RecyclerView yiRecycleView;

    /**
     * Target of showRegisteredFriends. Each row loads an avatar and carries an SMS invite button.
     */
    @BindView(R.id.noRecycleView)
    RecyclerView noRecycleView;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide graph plus a module holding this view,
        // then injects this activity's dependencies.
        DaggerContactsFriendComponent.builder()
                .appComponent(appComponent)
                .contactsFriendModule(new ContactsFriendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The returned id is the layout the base activity sets as content.
        return R.layout.activity_contacts_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate means the layout returned by initView is already attached
        // when the generated binding looks up its ids.
        ButterKnife.bind(this);
    }

    private void onBackClicked(View v) {
        finish();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(view -> onBackClicked(view));
        // With no connection the screen closes at once. The return stops the consent dialog from
        // being built on a finishing activity.
        if (!NetUtils.isConnected(MyApplication.getAppContext())) {
            Utils.showToast(MyApplication.getAppContext(), getString(R.string.no_net));
            finish();
            return;
        }

        // Contacts are read and uploaded only after the user confirms here. The dialog cannot be
        // cancelled, so one of the two buttons must be pressed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);//要想按返回键按钮无效就把它设置成false就行了
        dialog.setTitle(getString(R.string.wxtip));
        dialog.setMessage(getString(R.string.uploadContactTips));
        dialog.setPositiveButton(getString(R.string.sure), (dialogInterface, i) -> requestContactsPermission(dialogInterface, i));
        // Cancel only closes the dialog, so nothing is uploaded and both lists stay empty.
        dialog.setNegativeButton(getString(R.string.cancel), (dialogInterface, i1) -> doNothing(dialogInterface, i1));
        dialog.create().show();

    }


    /**
     * Empty handler for the cancel button, since an AlertDialog closes itself when any of its
     * buttons is pressed.
     */
    private static void doNothing(DialogInterface dialogInterface, int i) {

    }

    private void requestContactsPermission(DialogInterface dialogInterface, int i) {
        // Runtime permission requests exist only from API 23. Below that the permission is
        // granted at install, so the upload starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions mRxPermissions = new RxPermissions(this);
            // requestEach emits one Permission result per requested permission, which here is only
            // READ_CONTACTS.
            mRxPermissions.requestEach(Manifest.permission.READ_CONTACTS)
                    .subscribe((Permission permission) -> handleContactsPermission(permission));
        } else {
            // Reads the session token that MyApplication holds in a static field.
            mPresenter.uploadContacts(MyApplication.token);
        }
    }

    /**
     * Only a grant starts the upload, and both denial branches just log.
     * shouldShowRequestPermissionRationale is true for a plain denial and false when the user
     * chose not to be asked again.
     */
    private void handleContactsPermission(Permission permission) throws Exception {
        if (permission.granted) {
            LogUtil.d(TAG, permission.name + " is granted.");
            mPresenter.uploadContacts(MyApplication.token);
        } else if (permission.shouldShowRequestPermissionRationale) {
            LogUtil.d(TAG, permission.name + " is denied. More info should be provided.");
        } else {
            LogUtil.d(TAG, permission.name + " is denied.");
        }
    }


    @Override
    public void showLoading() {
        CustomProgressDialog.show(this, true);
    }

    @Override
    public void hideLoading() {
        CustomProgressDialog.dissmiss();
    }


    @Override
    public void launchActivity(Intent intent) {
        // A null intent is rejected before it reaches ArmsUtils, so no launch is attempted with
        // it.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    public void showContacts(List<User> contacts) {
        // A null or empty list returns before any adapter is set, so yiRecycleView stays blank.
        if (contacts == null || contacts.size() == 0) {
            return;
        }

        BaseQuickAdapter adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friend_contact_item, contacts) {

            @Override
            protected void convert(BaseViewHolder helper, User item) {
                convertJoinedContact(helper, item);
            }

            // Only the nickname varies per row. Every row gets the same background, white text and
            // havaJiaru label on txtGuanzhu, and no avatar is loaded.
            protected void convertJoinedContact(BaseViewHolder helper, User item) {
                helper.setText(R.id.txtName, item.getNickname());
                helper.setBackgroundRes(R.id.txtGuanzhu, R.mipmap.haoyouguanzhuguanzhu);
                helper.setTextColor(R.id.txtGuanzhu, getResources().getColor(R.color.white));
                helper.setText(R.id.txtGuanzhu, getString(R.string.havaJiaru));
            }
        };

        yiRecycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        yiRecycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        yiRecycleView.setAdapter(adapter);
        // position indexes the same contacts list the adapter was built from. Tapping row 2, for
        // example, puts contacts.get(2)'s userId into the extra for PersonalCenterActivity.
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> openPersonalCenter(contacts, adapter1, view, position));
        // Nested scrolling is turned off on this RecyclerView, as it is for noRecycleView.
        yiRecycleView.setNestedScrollingEnabled(false);
    }

    private void openPersonalCenter(List<User> contacts,BaseQuickAdapter adapter1, View view, int position) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("userId", contacts.get(position).getUserId());
        launchActivity(intent);
    }

    @Override
    public void showRegisteredFriends(List<User> users) {
        // As in showContacts, a null or empty list leaves noRecycleView without an adapter.
        if (users == null || users.size() == 0) {
            return;
        }

        BaseQuickAdapter adapter = new BaseQuickAdapter<User, BaseViewHolder>(R.layout.friend_contact_item, users) {

            @Override
            protected void convert(BaseViewHolder helper, User item) {
                convertUnjoinedContact(helper, item);
            }

            protected void convertUnjoinedContact(BaseViewHolder helper, User item) {
                helper.setText(R.id.txtName, item.getNickname());
                // Every bound row shows the invite label. head_male is passed for both of
                // BitmapUtil.loadBitmap's fallback images.
                helper.getView(R.id.txtGuanzhu).setVisibility(View.VISIBLE);
                BitmapUtil.loadBitmap(getApplicationContext(), item.getAvatar(), R.mipmap.head_male, R.mipmap.head_male, (ImageView) helper.getView(R.id.head));
                helper.setOnClickListener(R.id.txtGuanzhu, (View v) -> sendSmsInvite(users, helper, v));
            }

            private void sendSmsInvite(List<User> users, BaseViewHolder helper, View v) {
                // SENDTO with an smsto: URI opens a messaging app addressed to that number, and
                // the sms_body extra prefills the text.
                Intent intent = new Intent("android.intent.action.SENDTO");
                // getLayoutPosition is read at click time, so a recycled holder resolves to the
                // row it currently shows, not the row it was first bound to.
                intent.setData(Uri.parse("smsto:" + users.get(helper.getLayoutPosition()).getPhone()));
                if ("中国".equals(MyApplication.displayText)) {
                    intent.putExtra("sms_body", getString(R.string.shareReadContent) + "\nhttp://share.example:8090/download.html");
                } else {
                    intent.putExtra("sms_body", getString(R.string.shareReadContent) + "\nhttp://share.example:8090/download.html");
                }
                startActivity(intent);
            }
        };

        // Same layout manager and divider setup as yiRecycleView, but no row click listener is
        // attached.
        noRecycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getAppContext()));
        noRecycleView.addItemDecoration(new DividerItemDecoration(MyApplication.getAppContext(), DividerItemDecoration.VERTICAL));
        noRecycleView.setAdapter(adapter);
        noRecycleView.setNestedScrollingEnabled(false);
    }

}
