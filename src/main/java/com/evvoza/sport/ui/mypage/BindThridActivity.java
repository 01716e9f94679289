/*
 * Keeps two lists in step. rows holds the BindUser.Account behind each line of listBound, or null
 * for the e-mail and phone lines, so a tapped position maps straight to the account to unlink.
 * Each load, and each successful unlink, rebuilds both lists and a new adapter from the server's
 * answer.
 */
package com.evvoza.sport.ui.mypage;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.entity.BindUser;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The accounts linked to the signed-in user, as the server lists them (HttpImpl.getBindUser): the
 * e-mail and phone it signs in with, then each third-party account, which a tap unlinks after a
 * confirmation (HttpImpl.unbindAccount). Linking a new third-party account needs the outside
 * sign-in services (WeChat, QQ, Twitter, Facebook), which this build does not have, and the
 * screen says so.
 */
public class BindThridActivity extends BaseActivity {
    private ListView listBound;
    /**
     * Parallel to the adapter's texts: same length and same order. A null entry marks a line that
     * cannot be unlinked.
     */
    private final List<BindUser.Account> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        topTitleLableView.setLabelTitleValue(getString(R.string.bindThird));
        listBound = findViewById(R.id.listBound);
        // position indexes rows directly, which relies on showBound adding to rows and texts in
        // the same order.
        listBound.setOnItemClickListener((parent, view, position, id) -> askUnbind(position));
        loadBound();
    }

    /**
     * Called on create and again after each successful unlink, so the list shows the server's
     * state after a change. Errors show the server code or the failure text as a toast.
     */
    private void loadBound() {
        HttpImpl.getInstance().getBindUser(MyApplication.token).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<BindUser>(this) {
                    @Override
                    protected void onHandleSuccess(BindUser bindUser) {
                        showBound(bindUser);
                    }

                    @Override
                    protected void onHandleError(String code) {
                        Utils.showToast(getApplicationContext(), code);
                    }
                });
    }

    /** One row per account; the rows of the e-mail and phone have no platform and don't unlink. */
    private void showBound(BindUser bindUser) {
        // Cleared before refilling; without this, a reload would keep stale entries and tapped
        // positions would pick the wrong accounts.
        rows.clear();
        List<String> texts = new ArrayList<>();
        // An empty or missing e-mail adds no line. When both e-mail and phone are set, positions 0
        // and 1 are their null rows and third-party accounts start at position 2.
        if (bindUser.email != null && !bindUser.email.isEmpty()) {
            rows.add(null);
            texts.add(getString(R.string.bindEmailRow, bindUser.email));
        }
        if (bindUser.phone != null && !bindUser.phone.isEmpty()) {
            rows.add(null);
            texts.add(getString(R.string.bindPhoneRow, bindUser.phone));
        }
        // A missing accounts list leaves only the e-mail and phone lines, or an empty list if
        // those are absent too.
        if (bindUser.accounts != null) {
            for (BindUser.Account account : bindUser.accounts) {
                rows.add(account);
                texts.add(getString(R.string.bindThirdRow, platformName(account.platform), account.openId));
            }
        }
        listBound.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
    }

    private void askUnbind(int position) {
        BindUser.Account account = rows.get(position);
        // E-mail and phone lines have no account, so taps on them do nothing.
        if (account == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.unbindThirdTip, platformName(account.platform)))
                .setPositiveButton(getString(R.string.sure), (dialog, which) -> unbind(account))
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }

    private void unbind(BindUser.Account account) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        // The openId is not sent: the request names the account only by its platform and the
        // token.
        map.put("platform", account.platform);
        HttpImpl.getInstance().unbindAccount(new Gson().toJson(map)).compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        loadBound();
                    }

                    @Override
                    protected void onHandleError(String code) {
                        Utils.showToast(getApplicationContext(), code);
                    }
                });
    }

    /** The platform numbers that LoginActivity signs in with (Config.CurrentPlat). */
    private static String platformName(String platform) {
        // String.valueOf turns a null platform into "null", which falls to the default branch
        // instead of throwing in the switch. For example, "2" gives Wechat.NAME and "5" gives "5".
        switch (String.valueOf(platform)) {
            case "1": return QQ.NAME;
            case "2": return Wechat.NAME;
            case "6": return Twitter.NAME;
            default: return String.valueOf(platform);
        }
    }
}
