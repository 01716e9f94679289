/*
 * Checks that the feedback text is not blank and that a token exists, then posts text, contact and
 * token as JSON and closes the screen on success. The submit button is disabled while the request
 * runs, so a second tap cannot send the same feedback twice, and it is enabled again on a failure
 * so the user can retry.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.entity.BaseObserver;
import com.evvoza.sport.http.HttpImpl;
import com.evvoza.sport.reactive.ReactiveExecutor;
import com.evvoza.sport.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: the user's text and a contact address, sent to the server (user/feedback). Needs a
 * login, because the server files the feedback under the token's user.
 */
public class FeedBackActivity extends BaseActivity {

    EditText edtContent;
    EditText edtContact;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        topTitleLableView.setLabelTitleValue(getString(R.string.feedBack));
        edtContent = findViewById(R.id.edtContent);
        edtContact = findViewById(R.id.edtContact);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = edtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.showToast(this, getString(R.string.feedbackEmpty));
            return;
        }
        // Runs after the content check, so a blank text shows its own message even when the user
        // is logged out.
        if (TextUtils.isEmpty(MyApplication.token)) {
            Utils.showToast(this, getString(R.string.notLogin));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("content", content);
        // The contact is optional; an empty box is sent as an empty string.
        map.put("contact", edtContact.getText().toString().trim());
        btnSubmit.setEnabled(false);
        HttpImpl.getInstance().submitFeedback(new Gson().toJson(map))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        Utils.showToast(getApplicationContext(), getString(R.string.feedbackSent));
                        finish();
                    }

                    @Override
                    protected void onHandleError(String code) {
                        btnSubmit.setEnabled(true);
                        Utils.showToast(getApplicationContext(), getString(R.string.feedbackFailed));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors delivered through onError also enable the button again; without
                        // this a failed connection would leave it disabled until the screen is
                        // reopened.
                        btnSubmit.setEnabled(true);
                    }
                });
    }
}
