/*
 * Links and unlinks the user's Strava account through a web login, and shows one of two panels to
 * match. The account counts as linked only when AppArgs holds a non-empty token. refreshBindState
 * reads that token on create, on resume, after a disconnect and after a login result, so the
 * panels follow whatever the token store holds. The login button starts the login screen for a
 * result, and the returned code is passed to DataRepo.stravaLogin, with the outcome handled on the
 * main thread. Disconnecting clears the token and also wipes every WebView cookie and all web
 * storage.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.utils.LogUtils;
import com.teldarix.stravazpot.authenticaton.api.ApprovalPrompt;
import com.teldarix.stravazpot.authenticaton.model.LoginResult;
import com.teldarix.stravazpot.authenticaton.ui.StravaLoginButton;
import com.evvoza.sport.R;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.MyAccessScope;
import com.evvoza.sport.utils.MyStravaLogin;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class StravaActivity extends Activity   {





    /**
     * Tag passed to WriteStreamAppend so that file log lines name this screen.
     */
    final String simpleName = StravaActivity.class.getSimpleName();
    AppArgs appArgs;
    /**
     * Kept so onDestroy can cancel a code exchange still in flight; it stays null until the first
     * accepted login result arrives.
     */
    private Disposable loginDisposable;

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.login_button)
    StravaLoginButton loginButton;
    @BindView(R.id.login_button2)
    Button btnDisconn;
    @BindView(R.id.llUnBinder)
    LinearLayout llUnBinder;
    @BindView(R.id.llNeedBinder)
    LinearLayout llNeedBinder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep an opaque status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.acitivity_strava);
        // Must run after setContentView and before any bound field is used, because
        // refreshBindState below reads the panels and buttons.
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
        refreshBindState();

        loginButton.setOnClickListener(this::onLoginClick);

        btnDisconn.setOnClickListener(this::onDisconnectClick);
    }

    private void onBackClick(View view) {
        finish();
    }


    private void onLoginClick(View view) {
        startStravaLogin();
    }


    private void onDisconnectClick(View view) {

        // The dialog is cancelable, so tapping outside it or pressing Back acts like Cancel and
        // leaves the token alone.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(true);
        dialog.setMessage(getString(R.string.strava_duankai));
        dialog.setPositiveButton(getString(R.string.sure), this::onConfirmDisconnect);
        dialog.setNegativeButton(getString(R.string.cancel), StravaActivity::onCancelDisconnect);
        dialog.create().show();


    }

    private void onConfirmDisconnect(DialogInterface dialog, int which) {
        // Clearing the token is what makes refreshBindState switch to the unlinked panel.
        appArgs.setStravaToken(null);
        // Also drops the login session held in WebView cookies and storage, so the next login
        // cannot quietly reuse the old session.
        clearWebCookies(getApplicationContext());
        refreshBindState();
    }

    // Cancelling only dismisses the dialog
    private static void onCancelDisconnect(DialogInterface dialog, int which) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here picks up token changes made while this screen was paused, such as during
        // the login screen.
        refreshBindState();
    }

    /**
     * Shows exactly one of each pair: the need-binder panel and login button when the token is
     * null or empty, otherwise the unbinder panel and disconnect button.
     */
    void refreshBindState() {
        if (TextUtils.isEmpty(appArgs.getStravaToken())) {
            llNeedBinder.setVisibility(View.VISIBLE);
            llUnBinder.setVisibility(View.GONE);
            btnDisconn.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        } else {
            btnDisconn.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            llNeedBinder.setVisibility(View.GONE);
            llUnBinder.setVisibility(View.VISIBLE);
        }
    }

    private void startStravaLogin() {



        // FORCE approval shows the consent page even for an account that approved before; the
        // request asks for the scope named VIEW_PRIVATE_WRITE.
        Intent loginIntent = MyStravaLogin.withContext(this)

                .withClientID(Utils.getStravaId())
                .withRedirectURI(Utils.getStravaURL())
                .withApprovalPrompt(ApprovalPrompt.FORCE)
                .withAccessScope(MyAccessScope.VIEW_PRIVATE_WRITE)
                .makeIntent();
        // This request code is what onActivityResult checks to recognise the answer.
        startActivityForResult(loginIntent, STRAVA_LOGIN_REQUEST);
    }


    public void clearWebCookies(Context ctx) {

        // createInstance must run before CookieSyncManager.getInstance in the pre-Lollipop branch,
        // which would otherwise throw; the returned object itself is not used.
        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(ctx);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        cookieManager.removeSessionCookie();

        // From API 21, cookies are removed asynchronously and flush writes the change to storage.
        // Older levels remove them synchronously and push the change through CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();

        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();

        }

        WebStorage webStorage = WebStorage.getInstance();
        // Web storage for all origins is cleared too, because cookies alone do not hold every part
        // of a web session.
        webStorage.deleteAllData();
    }

    private static final int STRAVA_LOGIN_REQUEST = 1001;
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold. A cancelled login, another request code or a null Intent
        // falls through to the logging branch.
        if (requestCode == STRAVA_LOGIN_REQUEST && resultCode == RESULT_OK && data != null) {

            LogUtil.d("Strava code", "received");

            // This literal key must match the one the login screen writes; a missing extra yields
            // null, which is passed on unchanged.
            String code = data.getStringExtra("StravaLoginActivity.RESULT_CODE");
            // Shown before the network call; onLoginSuccess, onLoginError and onDestroy each
            // dismiss it.
            CustomProgressDialog.show(this);

            // Results are switched to the main thread because both callbacks touch views and the
            // progress dialog.
            loginDisposable = DataRepo.getInstance(getApplicationContext()).stravaLogin(code)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginSuccess, this::onLoginError);

        } else {

            //写入文件
            LogUtil.d("strava", "登录错误 onActivityResult: requestCode: " + requestCode + "  resultCode:" + resultCode + " data:" + data);
            // Failures are written to a file log, keyed by the class name, as well as to logcat.
            WriteStreamAppend.method1(simpleName, "strava 授权错误 onActivityResult: requestCode: " + requestCode + "  resultCode:" + resultCode + " data:" + data);
        }
    }

    private void onLoginSuccess(LoginResult loginResult) throws Exception {
        CustomProgressDialog.dissmiss();
        LogUtils.debugInfo("strava 获取到token：" + loginResult);

        // The panels switch to linked only if the token in AppArgs is non-empty by now.
        refreshBindState();
    }

    private void onLoginError(Throwable throwable) throws Exception {
        CustomProgressDialog.dissmiss();
        // Shows the raw exception message; the panels stay as they were.
        Utils.showToast(getApplicationContext(), throwable.getMessage());
        throwable.printStackTrace();

    }



    @Override
    protected void onDestroy() {
        // Disposing stops callbacks from reaching a destroyed activity. The dialog is dismissed
        // here because neither callback will run after this.
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
            CustomProgressDialog.dissmiss();
        }
        super.onDestroy();
    }
}
