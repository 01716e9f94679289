/*
 * Shows the saved stride in an edit box, checks the typed value on save, stores it in AppArgs and
 * then sends it with the login token to the server, closing the screen only once the server
 * accepts it. The local value is written before the request starts, so it stays stored even when
 * the upload fails.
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
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stride length: the user's stride in cm, kept in AppArgs ("stride") and saved on the server
 * (user/saveStride). Opened only with a login.
 */
public class BufuSelectActivity extends BaseActivity {

    EditText edtStride;
    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bufu_select);
        topTitleLableView.setLabelTitleValue(getString(R.string.stride));
        appArgs = AppArgs.getInstance(getApplicationContext());
        edtStride = findViewById(R.id.edtStride);
        // 0 is the default when nothing was saved, so in that case the box stays empty rather than
        // showing 0.
        int stride = appArgs.getInt("stride", 0);
        if (stride > 0) {
            edtStride.setText(String.valueOf(stride));
        }
        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        String text = edtStride.getText().toString().trim();
        int stride;
        try {
            // Empty or non-numeric text, such as "abc" or a number too large for int, becomes 0,
            // which the range check below rejects with the same toast.
            stride = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            stride = 0;
        }
        // A stride outside 30 to 200 cm is a typing slip.
        if (stride < 30 || stride > 200) {
            Utils.showToast(this, getString(R.string.strideRange));
            return;
        }
        appArgs.setInt("stride", stride);
        Map<String, Object> map = new HashMap<>();
        map.put("token", MyApplication.token);
        map.put("stride", stride);
        // HttpImpl's wrapper for user/saveStride is named submitReminder.
        HttpImpl.getInstance().submitReminder(new Gson().toJson(map))
                .compose(ReactiveExecutor.applySchedulers())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        finish();
                    }

                    @Override
                    protected void onHandleError(String code) {
                        // On failure the screen stays open with the typed value, so the user can
                        // press save again.
                        Utils.showToast(getApplicationContext(), getString(R.string.strideSaveFailed));
                    }
                });
    }
}
