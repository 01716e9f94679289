/*
 * Validates the e-mail and password typed on the screen, hashes the password twice with MD5, and
 * sends both with the session token through HttpImpl.submitSettings. On success it stores the new
 * account and hash locally, the same values a password sign-in keeps.
 */
package com.evvoza.sport.ui.mypage;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.eventbus.BindStatus;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds an email and a password to the signed-in account (user/bindAccount), so an account made
 * by a third-party sign-in can also sign in by email. Success posts BindStatus and closes.
 */
public class BindPwdByEmailActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate, through BindPwdByEmailActivity_ViewBinding.
     */
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_pwd_by_email);
        // Must follow setContentView, because binding looks up et_mail, et_password and bt_bind in
        // the layout just set.
        ButterKnife.bind(this);
        topTitleLableView.getTitleView().setTextColor(Color.WHITE);
    }

    @OnClick(R.id.bt_bind)
    public void onBindClicked() {
        // Checked first, so no input message appears while offline.
        if (!NetUtils.isConnected(getApplicationContext())) {
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
            return;
        }
        String email = et_mail.getText().toString().trim();
        String password = et_password.getText().toString().trim();
        // Both fields are trimmed first, so an e-mail made only of spaces counts as empty.
        if (TextUtils.isEmpty(email) || !Utils.checkEmail(email)) {
            Utils.showToast(this, getString(R.string.pattern_email));
            return;
        }
        // The trimmed password must be 6 to 16 characters inclusive: "abc12" (5) is refused, while
        // "abc123" (6) and a 16-character password are accepted.
        if (password.length() < 6 || password.length() > 16) {
            Utils.showToast(this, getString(R.string.pwd));
            return;
        }
        // The same double MD5 hashing that LoginPresenter.login applies before sending a password.
        String encrypted = MD5Util.MD5(MD5Util.MD5(password));
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("email", email);
        map.put("password", encrypted);
        CustomProgressDialog.show(this);
        HttpImpl.getInstance().submitSettings(new Gson().toJson(map)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        CustomProgressDialog.dissmiss();
                        // Kept the way LoginPresenter.login keeps the account and hash after a
                        // password sign-in.
                        AppArgs.getInstance(getApplicationContext()).setAccount(email);
                        AppArgs.getInstance(getApplicationContext()).setPassword(encrypted);
                        Utils.showToast(getApplicationContext(), getString(R.string.bindEmailSuccess));
                        EventBus.getDefault().post(new BindStatus());
                        finish();
                    }

                    @Override
                    protected void onHandleError(String code) {
                        CustomProgressDialog.dissmiss();
                        // Server code 10002 is shown as an account that already exists. Any other
                        // code, or a network failure text, falls back to the no-network message.
                        if ("10002".equals(code)) {
                            Utils.showToast(getApplicationContext(), getString(R.string.account_haveExit));
                        } else {
                            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                        }
                    }
                });
    }
}
