/*
 * Shows the terms of use in a WebView, picking a Chinese, Korean or English page from the current
 * language. Without a network it shows the error view instead, and that view's reload action loads
 * the page once the device is connected. A progress dialog covers the load and is dismissed when
 * the page finishes or when the screen is destroyed.
 */
package com.evvoza.sport.ui.mypage;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

/**
 * 用户协议页面: the terms of use, shown like the privacy policy in PricySaveActivity.
 */
public class ProtectActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // ButterKnife.bind comes after setContentView, because it looks the bound views up in the
        // content that was just set.
        ButterKnife.bind(this);
        topTitleLableView.setLabelTitleValue(getString(R.string.useTerms));
        topTitleLableView.getTitleView().setTextColor(Color.WHITE);
        // Offline, only the error view shows until a reload finds the network.
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
        // The reload listener is set in both cases, so a later tap can recover from an offline
        // start.
        loadErrorView.setOnReLoadView(this::onReloadClicked);
    }

    private void onReloadClicked(final View v) {
        // While still offline, a tap does nothing and the error view stays.
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }

    /**
     * The progress dialog closes when the page finishes; a failed load says why.
     */
    private void loadPage() {
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }
        });
        String currentLanguage = Utils.getCurrentLanguage(getApplicationContext());
        // equalsIgnoreCase also accepts "ZH" or "KO"; any other language, including null, falls
        // through to the English page.
        if ("zh".equalsIgnoreCase(currentLanguage)) {
            webview.loadUrl("http://policy-host.example:8090/about/termscn.html");
        } else if ("ko".equalsIgnoreCase(currentLanguage)) {
            webview.loadUrl("http://policy-host.example:8090/about/termsko.html");
        } else {
            webview.loadUrl("http://policy-host.example:8090/about/termsen.html");
        }
        CustomProgressDialog.show(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here too, because onPageFinished may not have run before the screen closes.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
