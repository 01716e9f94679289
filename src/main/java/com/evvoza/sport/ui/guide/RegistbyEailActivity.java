/*
 * Registers a new account with an email address and a password. The register button checks
 * connectivity, validates the address and a 6 to 16 character password, hashes the password and
 * sends a JSON body through HttpImpl. On success it stores the returned user data in MyApplication
 * and AppArgs and opens PersonalSetting1. A checkbox switches the password field between masked
 * and plain text. The hashed password is captured by the observer, so the string that was sent is
 * also the one saved locally.
 */
package com.evvoza.sport.ui.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.personalsetting.PersonalSetting1;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RegistbyEailActivity extends BaseActivity {
    @BindView(R.id.et_mail)
    EditText et_mail;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cheques_check)
  CheckBox cheques_check;

    /**
     * ButterKnife.bind must follow setContentView so the bound views exist; the title view
     * coloured next is the inherited topTitleLableView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registby_eail);
        ButterKnife.bind(this);
        topTitleLableView.getTitleView().setTextColor(Color.WHITE);
        setupListeners();

    }

    private void setupListeners() {
        cheques_check.setOnCheckedChangeListener((button, isChecked) -> updatePasswordVisibility(button, isChecked));
    }

    /**
     * Checked masks the password and unchecked shows it as plain text; the cursor is then put
     * after the last character so typing continues at the end.
     */
    private void updatePasswordVisibility(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        } else {
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        et_password.setSelection(et_password.getText().length());
    }

    @OnClick(R.id.bt_regist)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_regist:
                // When offline nothing is validated or sent, and only the no-network toast
                // appears.
                if (NetUtils.isConnected(getApplicationContext())) {
                    String account = et_mail.getText().toString().trim();
                    String password = et_password.getText().toString().trim();
                    // Both checks use trimmed text, so leading or trailing spaces never count
                    // toward the address or the password length.
                    if (TextUtils.isEmpty(account) || !Utils.checkEmail(account)) {
                        Utils.showToast(this, getString(R.string.pattern_email));
                        return;
                    }
                    // Length is counted after trimming, so "  12345  " becomes "12345" (5
                    // characters) and is rejected, while 6 to 16 characters pass.
                    if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
                        Utils.showToast(this, getString(R.string.pwd));
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("email", account);
                    // The MD5 helper is applied twice, hashing its own output, and this same
                    // string is saved under "password" on success.
                    String encrypted = MD5Util.MD5(MD5Util.MD5(password));
                    map.put("password", encrypted);
                    map.put("platform", "Android");
                    map.put("userType", 1);
                    // The dialog opens before subscribing and is closed in both
                    // handleRegisterSuccess and onHandleError.
                    CustomProgressDialog.show(this);
                    Gson gson = new Gson();
                    String json = gson.toJson(map);
                    // The success value is cast to UserBean, so getUserInfo must deliver that type
                    // or the cast throws.
                    HttpImpl.getInstance().getUserInfo(json).compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver(RegistbyEailActivity.this) {
                        @Override
                        protected void onHandleSuccess(Object baseBean) {
                            handleRegisterSuccess ((UserBean) baseBean);
                        }

                        @Override
                        protected void onHandleError(String code) {
                            // Code 10002 shows the account-exists message, and any other code is
                            // reported with the no-network message.
                            if (code.equals("10002")) {
                                Utils.showToast(getApplicationContext(), getString(R.string.account_haveExit));
                            } else {
                                Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                            }
                            CustomProgressDialog.dissmiss();
                        }

                        protected void handleRegisterSuccess(UserBean userBean) {
                            CustomProgressDialog.dissmiss();
                            // The token and user id go into the static MyApplication fields and
                            // are also written to AppArgs. Login platform 0 marks this email flow,
                            // while phone sign-up writes 4.
                            MyApplication.token=userBean.getToken();
                            MyApplication.account=userBean.getUserId();
                            AppArgs.getInstance(getApplicationContext()).setLoginPlatForm(0);
                            AppArgs.getInstance(getApplicationContext()).setAccount(userBean.getEmail());
                            AppArgs.getInstance(getApplicationContext()).setString("password", encrypted);
                            // The nickname is "User-" plus the returned user code, so a code of
                            // 1234 gives "User-1234".
                            AppArgs.getInstance(getApplicationContext()).setNickname("User-" + userBean.getUserCode());
                            AppArgs.getInstance(getApplicationContext()).setString("headimage", userBean.getAvatar());
                            AppArgs.getInstance(getApplicationContext()).setToken(userBean.getToken());
                            AppArgs.getInstance(getApplicationContext()).setUserid(userBean.getUserId());
                            Utils.showToast(getApplicationContext(), getString(R.string.registerSuccess));
                            // This activity is not finished, so it stays on the back stack beneath
                            // PersonalSetting1.
                            Intent intent2 = new Intent();
                            intent2.setClass(RegistbyEailActivity.this, PersonalSetting1.class);
                            startActivity(intent2);
                            // A sign_up analytics event is logged with method sign_byEmail after
                            // navigation has been started.
                            Bundle bundle = new Bundle();
                            bundle.putString("method", "sign_byEmail");
                            Firebase.getInstance(getApplicationContext()).logEvent("sign_up", bundle);
                        }

                               });
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.no_net));
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
