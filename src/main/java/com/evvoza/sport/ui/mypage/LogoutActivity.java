/*
 * Shows the signed-in nickname and logs the user out after confirmation. The logout button opens a
 * dialog; confirming shows a progress dialog and asks DataRepo to log out with the current token.
 * On success the local session state is reset to a visitor, and the login screen starts in place
 * of every open activity. On failure the dialog is dismissed and a toast is shown, leaving the
 * session as it was.
 */
package com.evvoza.sport.ui.mypage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.MySharedPf;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.db.SqlHelper;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.ActivityUtils;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.TimeUtil;
import com.evvoza.sport.utils.Utils;

public class LogoutActivity extends Activity {

    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.txtUserName)
    TextView txtUserName;
    /**
     * Set in onCreate and reused by logout to clear the stored account values.
     */
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);}
        setContentView(R.layout.activity_logout);
        ButterKnife.bind(this);
        appArgs = AppArgs.getInstance(getApplicationContext());
        toolbar.setOnLeftIconClickEvent(this::onBackClick);
// Shows the current-account label followed by a colon and the stored nickname.
txtUserName.setText(getString(R.string.currentAccount)+":"+appArgs.getNickname());
    }

    private void onBackClick(View view) {

        finish();
    }

    @OnClick(R.id.txtLogout)
    public void onViewClicked() {


        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        // Cancelable, so the back key closes the dialog without logging out.
        mAlertDialog.setCancelable(true);

        mAlertDialog.setMessage(getString(R.string.logoutTip));
        mAlertDialog.setPositiveButton(getString(R.string.logout), this::onLogoutConfirmed);
        mAlertDialog.setNegativeButton(getString(R.string.cancel), LogoutActivity::onCancelClicked);
        mAlertDialog.create().show();
    }

    /**
     * Nothing to do on cancel; the dialog closes itself once the button is pressed.
     */
    private static void onCancelClicked(DialogInterface dialog, int which) {

    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {


        CustomProgressDialog.show(this, true);


        // The progress dialog stays up until logout or onLogoutError dismisses it.
        DataRepo.getInstance(getApplicationContext()).logout(MyApplication.token)

                .subscribe(this::logout, this::onLogoutError);


    }


    private void logout(Boolean s) throws Exception {


        CustomProgressDialog.dissmiss();
        // All open activities are removed before the session state is reset.
        ActivityUtils.removeAllActivity();//移除所有activity

        SqlHelper.reset();
       MyApplication. account ="visitor";

appArgs.setPassword(null);

        appArgs.setAutoLogin(false);
        appArgs.setToken(null);
        appArgs.setUserid(null);
        appArgs.setLoginPlatForm(-1);
        appArgs.setfansNum(0);
        appArgs.setfocusNum(0);
        appArgs.setNickname("visitor");
        appArgs.setAvater("");
        appArgs.setAccount("visitor");
        MyApplication.signedInToday=false;
        // The sign state is recorded as today's date with the suffix _0, matching signedInToday
        // being false.
        appArgs.setSignState(TimeUtil.getCurrentDate()+"_"+"0");
        MyApplication.scores=0;
        MySharedPf.getInstance(HardSdk.getInstance().getContext()).setLastUpdateTendata("2000-01-01");


        MyApplication.token = null;



        //添加首次进入引导的标记
        AppArgs.getInstance(getApplicationContext()).setBoolean("isfirstrun",true);


        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
        // With every other activity already removed, the login screen starts with CLEAR_TOP and
        // NEW_TASK, and this activity then finishes.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        finish();


    }

    /**
     * On failure only the dialog and a toast change; the token and stored account stay as they
     * were, so the user remains signed in.
     */
    private void onLogoutError(Throwable throwable) throws Exception {
        CustomProgressDialog.dissmiss();

        Utils.showToast(getApplicationContext(),getString(R.string.logoutFailed));
    }
}
