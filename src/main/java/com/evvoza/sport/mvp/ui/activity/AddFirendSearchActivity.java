/*
 * Shows the add-friend screen: a search field that hands off to a separate search screen, and rows
 * that invite friends through contacts or another app's share target. initData reads an optional
 * challenge id and type from the launching intent, where -1 means none. Both the search hand-off
 * and the share text depend on these values. Row clicks reach onViewClicked through the view
 * binding, and each row either starts an activity or calls shareToApp; four of the five also log a
 * Firebase select-content event.
 */
package com.evvoza.sport.mvp.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.di.component.DaggerAddFirendSearchComponent;
import com.evvoza.sport.di.module.AddFirendSearchModule;
import com.evvoza.sport.mvp.contract.AddFirendSearchContract;
import com.evvoza.sport.mvp.presenter.AddFirendSearchPresenter;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.DesEcbUtil;
import com.evvoza.sport.utils.StatusBarUtil;

import java.util.List;

public class AddFirendSearchActivity extends BaseActivity<AddFirendSearchPresenter> implements AddFirendSearchContract.View {

    @BindView(R.id.searchView)
    TextInputEditText searchView;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;

    /**
     * Challenge to invite into; -1, the default when the intent lacks "challgenId", makes
     * shareToApp send the plain download text.
     */
    int challengeId;
    private int challengeType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app-wide component plus a module holding this view,
        // then injects this activity.
        DaggerAddFirendSearchComponent
                .builder()
                .appComponent(appComponent)
                .addFirendSearchModule(new AddFirendSearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the window flag is only set on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_add_firend_search;
    }


    private void onBackClicked(View view) {
        finish();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setOnLeftIconClickEvent(this::onBackClicked);
        // The same "challgenId" key is reused when forwarding to the search screen.
        challengeId = getIntent().getIntExtra("challgenId", -1);
        challengeType = getIntent().getIntExtra("type", -1);
        searchView.setOnFocusChangeListener(this::onSearchFocusChanged);
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            // Focus listeners fire only on change, so dropping focus lets the next tap fire again;
            // the field acts as a button.
            searchView.clearFocus();
            Intent intent = new Intent(this, SearchFirendActivity.class);
            // Only the challenge id travels to the search screen; challengeType stays here.
            intent.putExtra("challgenId", challengeId);
            launchActivity(intent);
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Throws on a null intent before ArmsUtils starts it.
     */
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills toolbar and searchView and attaches row listeners via
        // AddFirendSearchActivity_ViewBinding, looking views up in the window, so it follows
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rlTwitter, R.id.rlTongxunlu, R.id.rlWechat, R.id.rlFacebook, R.id.rlQQ})
    public void onViewClicked(View view) {
        // Each share case passes a lowercase package-name fragment that shareToApp matches against
        // installed share targets.
        switch (view.getId()) {
            case R.id.rlTwitter:
                // This case logs no analytics event, unlike the other four.
                shareToApp("com.twitter.android", false);
                break;
            case R.id.rlTongxunlu:
                // Contacts open an in-app screen instead of a share target, then log the same
                // event type.
                launchActivity(new Intent(this, ContactsFriendActivity.class));
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "friend_contactInvite");
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
            case R.id.rlWechat:
                shareToApp("com.tencent.mm", true);
                Bundle wechatBundle = new Bundle();
                wechatBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "friend_wechatInvite");
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, wechatBundle);
                break;
            case R.id.rlFacebook:
                shareToApp("com.facebook", false);
                Bundle facebookBundle = new Bundle();
                facebookBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "friend_faceInvite");
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, facebookBundle);
                break;
            case R.id.rlQQ:
                shareToApp("tencent.mobileqq", true);
                Bundle qqBundle = new Bundle();
                qqBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "friend_qqInvite");
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, qqBundle);
                break;
        }
    }

    /**
     * Shares a text through the first ACTION_SEND target whose package or activity name
     * contains appName: the download link, or an encoded challenge invite when a challenge is set.
     */
    private void shareToApp(String appName, boolean isWxOrQQ) {
        // Queries every activity accepting plain-text ACTION_SEND, reusing the intent that is
        // later filled and sent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        boolean canOpenApp = false;
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // A substring test on lowercased names, so a fragment lacking a package's leading
                // segment still matches the full name.
                if (info.activityInfo.packageName.toLowerCase().contains(appName)
                        || info.activityInfo.name.toLowerCase().contains(appName)) {
                    String secreteStr = null;
                    canOpenApp = true;
                    // -1 means no challenge was passed, so a fixed promo text with a download
                    // address is shared.
                    if (challengeId == -1) {

                        if (isWxOrQQ) {
                            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareReadContent) + "\nhttp://app.example:8090/download.html");
                        } else {
                            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareReadContent) + "\nhttp://app.example:8090/download.html");
                        }
                        // Pinning the package and breaking makes the first matching target the
                        // only one used; later matches are ignored.
                        intent.setPackage(info.activityInfo.packageName);
                        break;
                    } else {
                        try {
                            // Plaintext is type, id and account joined by hyphens: type 2, id 15,
                            // account "u1" give "2-15-u1" before encoding.
                            secreteStr = DesEcbUtil.encode("YOUR_DES_KEY", challengeType + "-" + challengeId + "-" + MyApplication.account);
                        } catch (Exception e) {
                            // Encoding failures are only printed; the text below is still built
                            // from whatever secreteStr holds.
                            e.printStackTrace();
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, AppArgs.getInstance(getApplicationContext()).getNickname() + getString(R.string.inviteChanngeTip) + " [" + secreteStr + "]" + getString(R.string.copyContent));
                        intent.setPackage(info.activityInfo.packageName);
                        break;
                    }
                }
            }
        }
        // With no matching share target the click does nothing and shows no message.
        if (!canOpenApp) {
            return;
        }
        startActivity(Intent.createChooser(intent, "Select"));
    }

}
