/*
 * Completes registration for a phone number handed in through the starting Intent. The number is
 * shown read-only and the user enters a password. The register button validates the password
 * length, double-hashes the password, sends a JSON body through HttpImpl and, on success, stores
 * the returned user data before opening PersonalSetting1. Unlike the email screen, it makes no
 * connectivity check and shows no progress dialog. The hashed password is captured by the
 * observer, so the value sent is also the value saved.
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
import android.widget.TextView;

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
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Firebase;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class RegistbyPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Starts empty, but onCreate replaces it with the "phone" extra, which is null when the caller
     * supplied none; the value is sent as it is.
     */
    String phone = "";
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.cheques_check)
    CheckBox cheques_check;
    /**
     * Bound here by ButterKnife to R.id.topTitle; onCreate uses it to set the title text colour.
     */
    @BindView(R.id.topTitle)
    public TopTitleLableView topTitleLableView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registby_phone);
        ButterKnife.bind(this);
        topTitleLableView.getTitleView().setTextColor(Color.WHITE);
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText(phone);
        // The number field is disabled so it cannot be edited, and focus moves to the password
        // field so typing can start at once.
        tv_phone.setEnabled(false);
        et_password.setFocusable(true);
        et_password.setFocusableInTouchMode(true);
        et_password.requestFocus();
        setupListeners();
    }

    private void setupListeners() {
        cheques_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked masks the password and unchecked shows it plainly; the cursor is then
                // placed after the last character.
                if (b) {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                et_password.setSelection(et_password.getText().length());
            }
        });

    }

    @OnClick({R.id.bt_regist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_regist:
                String password = et_password.getText().toString().trim();
                // Same rule as email sign-up: the trimmed length must be 6 to 16, so "abc12" (5)
                // fails and "abc123" (6) passes.
                if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
                    Utils.showToast(this, getString(R.string.pwd));
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                // The helper's MD5 output is hashed again, and that final string is both sent and
                // saved on success.
                String encrypted = MD5Util.MD5(MD5Util.MD5(password));
                map.put("password", encrypted);
                map.put("platform", "Android");
                map.put("userType", 1);
                Gson gson = new Gson();
                String json = gson.toJson(map);
                // The success value is cast to UserBean, so the response must carry that type.
                HttpImpl.getInstance().getUserInfo(json).compose(ReactiveExecutor.applySchedulers()).subscribe(new BaseObserver(RegistbyPhoneActivity.this) {
                    @Override
                    protected void onHandleSuccess(Object baseBean) {
                        handleRegisterSuccess ((UserBean) baseBean);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        // Codes 10002 and 10001 both show the account-exists message; any other
                        // code is shown to the user as its raw text.
                        if (code.equals("10002") ) {
                            Utils.showToast(getApplicationContext(), getString(R.string.account_haveExit));
                        } else  if( "10001".equals(code)){
                            Utils.showToast(getApplicationContext(), getString(R.string.account_haveExit));
                            }
                        else {
                            Utils.showToast(getApplicationContext(), code);
                        }
                    }

                    protected void handleRegisterSuccess(UserBean userBean) {
                        MyApplication.token=userBean.getToken();
                        // The account is saved under the plain "account" key from the returned
                        // phone number, and login platform 4 marks the phone flow, where email
                        // sign-up uses setAccount and 0.
                        AppArgs.getInstance(getApplicationContext()).setString("account", userBean.getPhone());
                        AppArgs.getInstance(getApplicationContext()).setString("password", encrypted);
                        AppArgs.getInstance(getApplicationContext()).setToken(userBean.getToken());
                        AppArgs.getInstance(getApplicationContext()).setLoginPlatForm(4);
                        AppArgs.getInstance(getApplicationContext()).setString("headimage", userBean.getAvatar());
                        AppArgs.getInstance(getApplicationContext()).setUserid(userBean.getUserId());
                        AppArgs.getInstance(getApplicationContext()).setNickname("User-" + userBean.getUserCode());
                        MyApplication.token=userBean.getToken();
                        MyApplication.account=userBean.getUserId();
                        Intent intent = new Intent();
                        intent.setClass(RegistbyPhoneActivity.this, PersonalSetting1.class);
                        startActivity(intent);
                         // Analytics records sign_up with method sign_by_phone once navigation has
                         // been started.
                         Bundle bundle=new Bundle();
                        bundle.putString("method","sign_by_phone");
                       Firebase.getInstance(getApplicationContext()).logEvent("sign_up",bundle);
                    }
                });
                break;
        }

    }
}
