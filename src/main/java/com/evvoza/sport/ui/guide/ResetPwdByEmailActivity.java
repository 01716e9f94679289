/*
 * Runs an email-based password-reset screen in two steps: the user requests a code, then submits
 * the email and code. onSendCodeClicked checks connectivity and the email format, starts a
 * 60-second countdown on the send-code view and requests the code; if that request fails, it stops
 * the countdown and re-enables the view. onViewClicked checks the code and then the email, and
 * posts both as JSON while a progress dialog shows. On success it opens ResetPwdActivity with the
 * email and closes this screen, and on failure it maps server error codes to toasts. The one
 * countdown timer is used by the send-code handler, its error callback and onDestroy.
 */
package com.evvoza.sport.ui.guide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ResetPwdByEmailActivity extends BaseActivity {

    @BindView(R.id.login_phonenum)
    EditText loginPhonenum;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.idCode)
    TextView idCode;
    /**
     * Runs 60 000 ms in 1 000 ms steps. It writes to idCode, so it is started only from a click
     * after binding and is cancelled in onDestroy.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, truncated: at 45 300 ms the view reads 45 followed by
            // R.string.second.
            idCode.setText((millisUntilFinished / 1000) + getResources().getString(R.string.second));
            // Disabled again on every tick, so a code cannot be requested again while counting.
            idCode.setEnabled(false);

        }

        @Override
        public void onFinish() {
            // Reached when the count hits zero, or called directly after a failed request; either
            // way the label returns and the view takes clicks again.
            idCode.setText(getString(R.string.sendCode));
            idCode.setEnabled(true);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_resetmailpwd);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // bind must come after setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        titleBar.getTitleView().setTextColor(Color.WHITE);
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        String emailAddress = loginPhonenum.getText().toString().trim();
        // An empty code is reported before the email is checked, so when both are wrong only the
        // code toast appears.
        if (TextUtils.isEmpty(code.getText().toString())) {
            Utils.showToast(getApplicationContext(), getString(R.string.no_code));
            return;
        }

        if (!Utils.checkEmail(emailAddress)) {
            Utils.showToast(this, getString(R.string.pattern_email));
            return;
        }
        HashMap<String,String>para=new HashMap<>();
        para.put("email",emailAddress);
        para.put("code",code.getText().toString().trim());
        // Produces a JSON object with "email" and "code" keys; HashMap gives no fixed key order.
        String  str=new Gson().toJson(para);

        // The dialog opens on subscribe, and hideLoading closes it on success, error or disposal.
        HttpImpl.getInstance().changePassword(str).compose(ReactiveExecutor.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .doFinally(ResetPwdByEmailActivity::hideLoading)
                .subscribe(new BaseObserver<Object>(getApplicationContext()) {
                    @Override
                    protected void onHandleSuccess(Object baseResponse) {
                        Intent intent = new Intent(ResetPwdByEmailActivity.this, ResetPwdActivity.class);
                        // The email is passed under the extra key "phone".
                        intent.putExtra("phone", emailAddress);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from the next screen skips
                        // it.
                        ResetPwdByEmailActivity.this.finish();

                    }
                    @Override
                    protected void onHandleError(String errCode) {
                        super.onHandleError(errCode);
                        // Four known codes each get their own message; any other code gets the
                        // R.string.no_net text.
                        if (errCode.equals("10009"))
                            Utils.showToast(getApplicationContext(), ResetPwdByEmailActivity.this.getString(R.string.reGetCode));
                        else if (errCode.equals("10006"))
                            Utils.showToast(getApplicationContext(), ResetPwdByEmailActivity.this.getString(R.string.codeError));
                        else if (errCode.equals("10005"))
                            Utils.showToast(getApplicationContext(), ResetPwdByEmailActivity.this.getString(R.string.codeEndFailed));
                        else if (errCode.equals("10003"))
                            Utils.showToast(getApplicationContext(), ResetPwdByEmailActivity.this.getString(R.string.account_noExit));
                        else
                            Utils.showToast(getApplicationContext(), ResetPwdByEmailActivity.this.getString(R.string.no_net));
                        // Dismisses the dialog here as well as in the doFinally step.
                        CustomProgressDialog.dissmiss();
                    }

                });
    }

    @OnClick(R.id.idCode)
    public void onSendCodeClicked() {
        String emailAddress = loginPhonenum.getText().toString().trim();

        // Connectivity is checked before the email format, so an offline user sees the no_net
        // toast even with a bad address.
        if (!NetUtils.isConnected(getApplicationContext())) {
            Utils.showToast(getApplicationContext(), getString(R.string.no_net));
            return;
        }


        if (Utils.checkEmail(emailAddress)) {
            // The countdown starts before the request so the view locks at once; an error resets
            // it through onFinish, a sent code keeps it locked for the 60 s.
            countDownTimer.start();

            HttpImpl.getInstance()
                    .updateLanguage(emailAddress, getString(R.string.app_name))
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(1, 2))
                    .compose(ReactiveExecutor.applySchedulers())
                    .subscribe(new BaseObserver<Object>(this) {
                        @Override
                        protected void onHandleSuccess(Object accountTimeZone) {

                        }

                        @Override
                        protected void onHandleError(String errCode) {
                            // The raw error code itself is the toast text.
                            Utils.showToast(getApplicationContext(), errCode);
                            // cancel does not call onFinish, so onFinish is called by hand to
                            // restore the label and enable the view.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();

                        }
                    });
        } else {
            Utils.showToast(this, getString(R.string.pattern_email));
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to idCode after the activity is gone.
        countDownTimer.cancel();
    }


    /**
     * The Disposable parameter only lets this fit doOnSubscribe's consumer; it is not used.
     */
    private void showLoading(Disposable disposable) throws Exception {
        CustomProgressDialog.show(this);
    }

    /**
     * Static with no arguments, so it fits doFinally as a method reference.
     */
    private static void hideLoading() throws Exception {
        CustomProgressDialog.dissmiss();
    }


}
