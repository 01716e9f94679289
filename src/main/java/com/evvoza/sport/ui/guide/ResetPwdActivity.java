/*
 * Sets a new password for the account whose name arrives as the "phone" Intent extra. The button
 * handler checks connectivity, requires a 6 to 16 character password entered the same way twice,
 * double-hashes it and sends user name, hash and time zone through HttpImpl.register. The loading
 * dialog is tied to the Rx chain: it is shown on subscribe and hidden when the chain terminates.
 * When isBind is false, a successful reply opens LoginActivity in a fresh task. When isBind is
 * true, success has no visible effect here.
 */
package com.evvoza.sport.ui.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.ui.mvp.login.LoginActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ResetPwdActivity extends BaseActivity  {

    @BindView(R.id.input_new_pwd)
    EditText inputNewPwd;
    @BindView(R.id.firm_pwd)
    EditText firmPwd;
    /**
     * User name for the request, read from the "phone" extra; it is null if the caller gave none.
     */
    String phone;
    /**
     * Read from the "isBind" extra with a default of false; it decides whether success leads to
     * the login screen.
     */
    boolean isBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        // The translucent status flag is applied only on API 19 and above, where the flag exists.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        topTitleLableView.getTitleView().setTextColor(Color.WHITE);
        isBind=getIntent().getBooleanExtra("isBind",false);
        phone = getIntent().getStringExtra("phone");

    }

    @OnClick(R.id.btn_resetPwd)
    public void onViewClicked() {
        // When offline the click does nothing at all, with no toast.
        if (NetUtils.isConnected(getApplicationContext())) {
            String newPwd = inputNewPwd.getText().toString().trim();
            String firmpwd = firmPwd.getText().toString().trim();
            // Only the first field is length-checked; the second must equal it after trimming, so
            // "abc123" and "abc123 " match, while "abc123" and "abc124" show the wrong-password
            // message.
            if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6 || newPwd.length() > 16) {
                Utils.showToast(this, getString(R.string.pwd));
                return;
            }
            if (newPwd.equals(firmpwd)) {
                String encrypted = MD5Util.MD5(MD5Util.MD5(newPwd));
                Map<String, Object> map = new HashMap<>();
                map.put("userName", phone);
                map.put("password", encrypted);
                // Sends the short standard-time name of the device zone, for example an offset
                // form such as GMT+08:00, depending on zone and locale.
                map.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
                Gson gson = new Gson();
                String json = gson.toJson(map);
                // The request runs on the io scheduler from the first subscribeOn. The later
                // subscribeOn(mainThread) governs the doOnSubscribe above it, so showLoading opens
                // the dialog on the main thread. RetryWithDelay resubscribes once after a failure,
                // and observeOn delivers every callback on the main thread.
                HttpImpl.getInstance().register(json).subscribeOn(Schedulers.io())
                        .retryWhen(new RetryWithDelay(1, 2))
                        .doOnSubscribe(this::showLoading)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(ResetPwdActivity::hideLoading)
                        .subscribe(new BaseObserver(getApplicationContext()) {
                            @Override
                            protected void onHandleSuccess(Object baseBean) {
                                onResetSuccess ((UserBean) baseBean);

                            }

                            @Override
                            protected void onHandleError(String code) {
                                // Code 10003 shows the account-does-not-exist message; every other
                                // code shows the no-network message.
                                if (code.equals("10003")) {
                                    Utils.showToast(getApplicationContext(), getString(R.string.account_noExit));
                                } else {
                                    Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                                }
                                CustomProgressDialog.dissmiss();
                            }

                            protected void onResetSuccess(UserBean userBean) {
                                // With isBind true the success reply is ignored here, and no toast
                                // or navigation follows.
                                if (!isBind){
                                    Utils.showToast(getApplicationContext(), getString(R.string.password_success));
                                    Intent  intent1=new Intent(ResetPwdActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK empties the current task
                                    // so LoginActivity becomes its only activity, and finish()
                                    // also closes this screen.
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                    startActivity(intent1);
                                    finish();
                                }
                            }

                        });

            } else {
                Utils.showToast(this, getString(R.string.wrong_password));
            }

        }
    }


    /**
     * Run by doFinally after the chain completes, errors or is disposed; on an error reply,
     * onHandleError has already closed the dialog before this runs.
     */
    private static void hideLoading() throws Exception {
        CustomProgressDialog.dissmiss();

    }

    /**
     * The signature fits a Consumer of Disposable so it can be passed to doOnSubscribe; the
     * disposable itself is not used.
     */
    private void showLoading(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this);
    }
}
