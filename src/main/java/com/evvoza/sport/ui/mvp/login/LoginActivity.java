/*
 * Runs the login screen: a looping background video, a consent checkbox that gates most actions,
 * account and password login, WeChat, QQ, Facebook and Twitter login, and a guest entry. onCreate
 * binds the views and starts the video. On first launch it shows a consent popup and waits for
 * agreement before init starts the presenter, Facebook callbacks and the link service. Credentials
 * and third-party identities are handed to LoginPresenter, which reports back through the
 * LoginContract.View methods. The final outcome of a login arrives as a SyncServerData event in
 * syncData, which either opens MainActivity or clears the stored login state.
 */
package com.evvoza.sport.ui.mvp.login;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jess.arms.utils.LogUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.SyncServerData;
import com.evvoza.sport.mvp.MVPBaseActivity;
import com.evvoza.sport.ui.guide.RegistbyEailActivity;
import com.evvoza.sport.ui.guide.ResetPwdByEmailActivity;
import com.evvoza.sport.ui.mainentry.view.MainActivity;
import com.evvoza.sport.ui.mypage.PricySaveActivity;
import com.evvoza.sport.ui.mypage.ProtectActivity;
import com.evvoza.sport.ui.personalsetting.PersonalSetting1;
import com.evvoza.sport.ui.widget.MyClickSpan;
import com.evvoza.sport.ui.widget.UserProfilePopupWindow2;
import com.evvoza.sport.ui.widget.view.CommonVideoView;
import com.evvoza.sport.ui.widget.view.LoadDataDialog;
import com.evvoza.sport.utils.ActivityUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import presenter.BasePresenterImpl;

public class LoginActivity extends MVPBaseActivity implements LoginContract.View {
    @BindView(R.id.videoView)
    CommonVideoView mVideoView;
    @BindView(R.id.login_phonenum)
    EditText loginPhonenum;
    @BindView(R.id.txtAgree)
    TextView txtAgree;
    @BindView(R.id.password)
    TextInputEditText password;
    @BindView(R.id.rlLayout)
    RelativeLayout rlLayout;
    @BindView(R.id.ivAuthorSelected)
    ImageView ivAuthorSelected;
    /**
     * Assigned in onCreate before any click handler or the consent popup reads it.
     */
    AppArgs appArgs;
    /**
     * Stays null until init calls initFacebookLogin, so while the first-run popup is open
     * onActivityResult has nothing to forward to.
     */
    CallbackManager callbackManager;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BasePresenterImpl createPresenter() {
        return newPresenter();
    }

    /**
     * Built with the application context rather than the activity.
     */
    public LoginPresenter newPresenter() {
        return new LoginPresenter(getApplicationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_logins);
        // Binding must come before initVideo, which uses mVideoView, and before linkifyAgreement,
        // which uses txtAgree.
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        initVideo();
        ((LoginPresenter) presenter).initData();
        requestPermissions();
        // In the global flavor the consent flag starts set, so the login and third-party buttons
        // work without ticking ivAuthorSelected.
        if (FlavorUtils.isGlobal()){
            agreed=true;
        }
        linkifyAgreement(txtAgree, getString(R.string.agreePrivacyAndTiaokuan), getString(R.string.useTerms), getString(R.string.privicyPolicy),
                view -> openProtectPage(view), view -> openPricySavePage(view));
        ActivityUtils.addActivity(this);
        try {
            // On first launch init is deferred until the user accepts the popup; otherwise it runs
            // at once.
            if (appArgs.isFirstComming()) {
                LogUtil.d(" userPropo...重新进入了  " + System.currentTimeMillis());
                profilePopup = new UserProfilePopupWindow2(this, new UserProfilePopupWindow2.OnJoinClick() {

                    @Override
                    public void onAgree() {
                        // The flag is saved before init, so a later launch skips the popup even if
                        // init then throws.
                        appArgs.setBoolean("is_first_profile_show", false);
                        init();

                    }

                    @Override
                    public void onDisagree() {
                        // Declining closes the screen without ever calling init, so the presenter
                        // is not started and Facebook is not set up.
                        finish();
                    }
                });
                profilePopup.show();
            } else {
                init();
            }
        } catch (Exception e) {
            // Any exception from the popup or from init is only printed, and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    private void openPricySavePage(View view) {

        getContext().startActivity(new Intent(getContext(), PricySaveActivity.class));
    }

    private void openProtectPage(View view) {
        startActivity(new Intent(getContext(), ProtectActivity.class));

    }


    /**
     * Runs only after consent. It turns on analytics, starts the presenter, registers the Facebook
     * callback, starts the link service and records Google Play services availability.
     */
    void init() {
        try {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.setAnalyticsCollectionEnabled(true);
            ((LoginPresenter) presenter).start();
            initFacebookLogin();
            MyApplication.getInstance().startLinkService();
            firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            MyApplication.playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        } catch (Exception e) {
            // Any exception anywhere in the block sets -1, even when the Play services check
            // itself never ran.
            MyApplication.playServicesStatus = -1;
            e.printStackTrace();
        }

    }

    private void requestPermissions() {
        // Runtime permission requests exist only from API 23 (M), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions mRxPermission = new RxPermissions(this);
            mRxPermission.requestEach(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
                    .subscribe(LoginActivity::handlePermission);
        }
    }

    UserProfilePopupWindow2 profilePopup;

    /**
     * The body is empty, so each granted or denied result is ignored.
     */
    private static void handlePermission(Permission permission) throws Exception {
    }

    /**
     * Registers one callback with the shared LoginManager. Facebook results reach it only through
     * onActivityResult forwarding into callbackManager.
     */
    private void initFacebookLogin() {
        try {
            callbackManager = CallbackManager.Factory.create();
            //登录成功/失败回调，这里只需要第一个参数，也就是成功后回调的LoginResult
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The callback is raw-typed, so the result arrives as Object and must be cast
                    // to LoginResult.
                    handleLoginResult((LoginResult) o);
                    //处理登录成功的结果。
                }

                public void handleLoginResult(LoginResult result) {
                    // A successful login does not sign in directly; it fetches the Graph profile,
                    // which then calls the presenter.
                    fetchFacebookProfile(result.getAccessToken());
                }

                @Override
                public void onCancel() {
                    LogUtils.debugInfo(" FacebookException 已取消");
                    // On cancel, every WebView cookie is removed and synced, so the next Facebook
                    // web login starts without a stored session.
                    CookieSyncManager.createInstance(LoginActivity.this);//创建一个同步cookie管理类
                    CookieManager.getInstance().removeAllCookie();//移除全部cookie
                    CookieSyncManager.getInstance().sync();
                }

                @Override
                public void onError(FacebookException error) {
                    LogUtils.debugInfo(" FacebookException onError");
                    // The Facebook error text is shown to the user unchanged.
                    showMessage(error.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a fresh Facebook login or with a still-valid cached token. It requests the
     * user's own Graph profile, then passes the id, picture URL, gender and name to
     * loginByFacebook.
     */
    public void fetchFacebookProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the request gave no profile; then nothing is passed
                        // on and no login happens.
                        if (null != object) {
                            String id = object.optString("id");
                            String name = object.optString("name");
                            String gender = object.optString("gender");
                            String photo = object.optJSONObject("picture").optJSONObject("data").optString("url");
                            String locale = object.optString("locale");
                            LogUtils.debugInfo("fb profile---id---" + id + "---name----" + name
                                    + "--gender---" + gender + "---photo---" + photo + "----locale---" + locale);
                            ((LoginPresenter) presenter).loginByFacebook(id, photo, gender, name);
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the response to these fields; picture is read as picture.data.url.
        parameters.putString("fields", "id,name,link,gender,birthday, picture");
        request.setParameters(parameters);
        // The request runs asynchronously, so this method returns before onCompleted fires.
        request.executeAsync();

    }

    private void initVideo() {
        // raw video resource, restarted on completion so it loops
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131689474");
        mVideoView.setVideoURI(uri);
        mVideoView.start();
        // Each completion calls loopVideo, which restarts the same view.
        mVideoView.setOnCompletionListener(mediaPlayer -> loopVideo(mediaPlayer));
    }

    private void loopVideo(MediaPlayer mediaPlayer) {
        mVideoView.start();
    }

    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so the URI is set and started again whenever the activity
        // returns from the background.
        initVideo();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stops playback whenever the screen is hidden; onRestart undoes this.
        mVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the activity is tracked only while it exists.
        ActivityUtils.removeActivity(this);
    }

    @OnClick(R.id.login)
    public void login() {
        if (!agreed) {
            Utils.showToast(getContext(), getString(R.string.agreenPrivacy));
            hideKeyboard();
            return;
        }
        if (loginPhonenum.getText().length() >= 1 && password.getText().length() >= 6) {
            // Connectivity is checked only once both fields pass their length rules.
            if (!NetUtils.isConnected(getApplicationContext())) {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.no_net));
                return;
            }
            ((LoginPresenter) presenter).login(loginPhonenum.getText().toString(), password.getText().toString());
        } else {
            if (loginPhonenum.getText().length() < 1) {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.account_no));
            } else if (password.getText().length() < 6) {
                Utils.showToast(getApplicationContext(), getResources().getString(R.string.pwd));
            }
        }
    }

    @Subscribe
    public void syncData(SyncServerData serverData) {
        MyApplication.isReady = false;
        if (serverData.isSuccess) {
            hideLoading();
            // Success marks the app as past its first run and enables auto-login before opening
            // MainActivity and closing this screen.
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", false);
            AppArgs.getInstance(getContext()).setAutoLogin(true);
            startActivity(new Intent(this, MainActivity.class));
            LoginActivity.this.finish();
        } else {
            // On failure, a login_sync_failed analytics event is logged with the typed account.
            // Then the saved password, token and user id are cleared, auto-login is turned off and
            // the platform is set to -1, so nothing stale can drive a later automatic login.
            hideLoading();
            Bundle bundle = new Bundle();
            bundle.putString("loginName", getPhoneNumber());
            Firebase.getInstance(getApplicationContext()).logEvent("login_sync_failed", bundle);
            AppArgs.getInstance(getContext()).setBoolean("isfirstrun", true);
            Utils.showToast(getApplicationContext(), getResources().getString(R.string.loginfailed));
            AppArgs.getInstance(getContext()).setPassword(null);
            AppArgs.getInstance(getContext()).setAutoLogin(false);
            AppArgs.getInstance(getContext()).setToken(null);
            AppArgs.getInstance(getContext()).setUserid(null);
            AppArgs.getInstance(getContext()).setLoginPlatForm(-1);
        }
    }

    /**
     * Consent flag toggled by onClick. It gates login, register and all four third-party buttons,
     * but not forgot-password or guest entry.
     */
    boolean agreed = false;
    /**
     * Created on the first showLoading and reused after that.
     */
    LoadDataDialog loadDialog;

    @OnClick({R.id.third_wechat, R.id.third_qq, R.id.third_facebook, R.id.third_twitter,
            R.id.txtForgetPwd, R.id.txteRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txteRegister:
                if (!agreed) {
                    Utils.showToast(getContext(), getString(R.string.agreenPrivacy));
                    hideKeyboard();
                    return;
                }
                startActivity(new Intent(this, RegistbyEailActivity.class));
                break;
            case R.id.txtForgetPwd:
                startActivity(new Intent(this, ResetPwdByEmailActivity.class));

                break;
            case R.id.third_wechat:
                if (!agreed) {
                    Utils.showToast(getContext(), getString(R.string.agreenPrivacy));
                    hideKeyboard();
                    return;
                }
                // The platform code is stored globally before the presenter call: 2 for WeChat, 1
                // for QQ, 6 for Twitter.
                Config.CurrentPlat = 2;
                ((LoginPresenter) presenter).loginByPlatform(Wechat.NAME);

                break;
            case R.id.third_qq:
                if (!agreed) {
                    Utils.showToast(getContext(), getString(R.string.agreenPrivacy));

                    hideKeyboard();
                    return;
                }
                Config.CurrentPlat = 1;
                ((LoginPresenter) presenter).loginByPlatform(QQ.NAME);
                break;
            case R.id.third_facebook:
                if (!agreed) {
                    Utils.showToast(getContext(), getString(R.string.agreenPrivacy));
                    hideKeyboard();
                    return;
                }
                AccessToken fbToken = AccessToken.getCurrentAccessToken();
                Profile profile = Profile.getCurrentProfile();
                // A cached, unexpired token with a loaded profile skips the login dialog and goes
                // straight to the Graph profile request.
                if (fbToken != null && !fbToken.isExpired() && profile != null) {
                    fetchFacebookProfile(fbToken);
                } else {
                    // Otherwise the Facebook login flow starts. Its result returns through
                    // onActivityResult to the callback set up in initFacebookLogin.
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                }
                break;
            case R.id.third_twitter:
                if (!agreed) {
                    Utils.showToast(getContext(), getString(R.string.agreenPrivacy));

                    hideKeyboard();
                    return;
                }
                Config.CurrentPlat = 6;
                ((LoginPresenter) presenter).loginByPlatform(Twitter.NAME);
                break;
        }
    }

    @Override
    public void showLoading(String message) {
        if (loadDialog == null) {
            loadDialog = new LoadDataDialog(this, message);
            loadDialog.show();
            loadDialog.setCanceledOnTouchOutside(false);
        } else {
            loadDialog.setTextTip(message);
            if (loadDialog.isShowing()) {
                loadDialog.show();
            } else {
                loadDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden. An exception from
        // dismiss is swallowed.
        if (loadDialog != null && loadDialog.isShowing()) {
            try {
                loadDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Also used by syncData as the loginName in the failure analytics event.
     */
    public String getPhoneNumber() {
        return loginPhonenum.getText().toString();
    }

    @Override
    public void setPhoneNumber(String number) {
        loginPhonenum.setText(number);
    }

    @Override
    public void toMainPage() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick(R.id.noAccountComming)
    public void noAccountComming() {
        if (!appArgs.getBoolean("mdlcomming", false)) {
            Intent intent = new Intent();
            appArgs.setAccount("visitor");
            intent.setClass(this, PersonalSetting1.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
            appArgs.setBoolean("mdlcomming", false);
            AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun", false);
        }
    }

    public static void linkifyAgreement(TextView textView, String content, String target1, String target2, View.OnClickListener listener1
            , View.OnClickListener listener2) {
        textView.setClickable(true);
        SpannableString spannableString = new SpannableString(content);
        // Targets are compiled as regular expressions, so regex metacharacters in the strings
        // change what matches.
        Pattern pattern = Pattern.compile(target1);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable span.
            spannableString.setSpan(new MyClickSpan(listener1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        pattern = Pattern.compile(target2);
        Matcher matcher2 = pattern.matcher(spannableString);
        while (matcher2.find()) {
            int start = matcher2.start();
            int end = matcher2.end();
            spannableString.setSpan(new MyClickSpan(listener2), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the click spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 接收回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback from initFacebookLogin never receives the
        // outcome of logInWithReadPermissions.
        if (callbackManager != null) {
            //将处理结果传递给facebook 的 callbackManager。
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The link service started in init is stopped only when leaving by back, not in onDestroy.
        MyApplication.getInstance().stopLinkService();
    }

    @OnClick(R.id.ivAuthorSelected)
    public void onClick() {
        agreed = !agreed;
        if (agreed == false) {
            ivAuthorSelected.setImageResource(R.drawable.login_unselect);
        } else {
            ivAuthorSelected.setImageResource(R.drawable.login_selected);
        }

    }

    /**
     * Hides the soft keyboard for the whole window using the decor view's token. It does nothing
     * when the input method manager is missing or inactive, and any exception is only printed.
     */
    void hideKeyboard() {
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if(imm!=null&&imm.isActive()) {
                imm.hideSoftInputFromWindow(
                        getWindow().getDecorView().getWindowToken(),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
