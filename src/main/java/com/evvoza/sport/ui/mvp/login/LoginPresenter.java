package com.evvoza.sport.ui.mvp.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evvoza.sport.ProductNeed.entity.UserBean;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Config;
import com.evvoza.sport.utils.MD5Util;
import com.evvoza.sport.utils.TimeUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import presenter.BasePresenterImpl;

/**
 * Signs in with account and password or a third-party account. A session from the server is
 * stored like a registration's, then the exercises are fetched from the server; the screen
 * opens the main page when that sync posts SyncServerData.
 */
public class LoginPresenter extends BasePresenterImpl<LoginContract.View> {
    private final Context context;
    private final AppArgs appArgs;
    private CompositeDisposable disposables;

    public LoginPresenter(Context context) {
        this.context = context;
        appArgs = AppArgs.getInstance(context);
    }

    /**
     * Fills the account field with the last account that signed in; a visitor leaves it empty.
     */
    public void initData() {
        String account = appArgs.getString("account", "");
        if (!TextUtils.isEmpty(account) && !"visitor".equals(account)) {
            view.setPhoneNumber(account);
        }
    }

    /**
     * Runs once the first-start agreement is accepted; requests are only sent after this.
     */
    public void start() {
        disposables = new CompositeDisposable();
    }

    /**
     * The password goes out as MD5(MD5(password)), as registration stores it.
     */
    public void login(String account, String password) {
        String encrypted = MD5Util.MD5(MD5Util.MD5(password));
        Map<String, Object> map = new HashMap<>();
        map.put("userName", account);
        map.put("password", encrypted);
        map.put("platform", "Android");
        map.put("timezone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        view.showLoading(context.getString(R.string.logining));
        HttpImpl.getInstance().login(new Gson().toJson(map)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new LoginObserver(0) {
                    @Override
                    protected void onHandleSuccess(UserBean userBean) {
                        appArgs.setAccount(account);
                        appArgs.setPassword(encrypted);
                        super.onHandleSuccess(userBean);
                    }
                });
    }

    public void loginByFacebook(String id, String photo, String gender, String name) {
        loginThirdParty(Config.CurrentPlat, id, name, photo, gender);
    }

    /**
     * The sign-in SDKs of these platforms are plain stand-ins here: no account is signed in on
     * the device, so the screen says so and nothing is sent.
     */
    public void loginByPlatform(String platformName) {
        view.showMessage(context.getString(R.string.thirdLoginNoAccount, platformName));
    }

    private void loginThirdParty(int platform, String openId, String nickname, String avatar, String gender) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", platform);
        map.put("openId", openId);
        map.put("nickname", nickname);
        map.put("avatar", avatar);
        map.put("gender", gender);
        view.showLoading(context.getString(R.string.logining));
        HttpImpl.getInstance().loginThirdParty(new Gson().toJson(map)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new LoginObserver(platform));
    }

    /**
     * Keeps the session as registration does, then syncs the exercises from the server.
     */
    private class LoginObserver extends BaseObserver<UserBean> {
        private final int platform;

        LoginObserver(int platform) {
            super(context);
            this.platform = platform;
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            disposables.add(d);
        }

        @Override
        protected void onHandleSuccess(UserBean userBean) {
            MyApplication.token = userBean.getToken();
            MyApplication.account = userBean.getUserId();
            appArgs.setLoginPlatForm(platform);
            appArgs.setToken(userBean.getToken());
            appArgs.setUserid(userBean.getUserId());
            appArgs.setUserCode(userBean.getUserCode());
            appArgs.setNickname(TextUtils.isEmpty(userBean.getNickname()) ? "User-" + userBean.getUserCode() : userBean.getNickname());
            // The profile the server keeps, under the keys the "my" tab and MyPersonalActivity read;
            // it is then what the server has, so nothing is left to upload.
            putIfSet("sex", userBean.getSex());
            putIfSet("birth", userBean.birth);
            putIfSet("height", userBean.height);
            putIfSet("weight", userBean.weight);
            if (!TextUtils.isEmpty(userBean.heightOfUnit)) appArgs.setInt("heightType", Integer.parseInt(userBean.heightOfUnit));
            if (!TextUtils.isEmpty(userBean.weightOfUnit)) appArgs.setInt("weightType", Integer.parseInt(userBean.weightOfUnit));
            appArgs.setUploadInfoSuccess(true);
            appArgs.setAvater(userBean.getAvatar());
            appArgs.setfansNum(userBean.getFansNum());
            appArgs.setfocusNum(userBean.getFocusNum());
            MyApplication.isReady = true;
            DataRepo.getInstance(context).syncServerExercise(userBean.getToken(), "2018-01-01",
                    TimeUtil.getBeforeDay(TimeUtil.getCurrentDate(), -1));
        }

        private void putIfSet(String key, String value) {
            if (!TextUtils.isEmpty(value)) appArgs.setString(key, value);
        }

        /**
         * 10003: no such account; any other server code: the password does not match; otherwise
         * the text of the network failure.
         */
        @Override
        protected void onHandleError(String code) {
            if (view == null) {
                return;
            }
            view.hideLoading();
            if ("10003".equals(code)) {
                view.showMessage(context.getString(R.string.account_noExit));
            } else if (TextUtils.isDigitsOnly(code)) {
                view.showMessage(context.getString(R.string.wrong_password));
            } else {
                view.showMessage(code);
            }
        }
    }
}
