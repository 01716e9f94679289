/*
 * Shows the privacy-policy page in a WebView and picks the page URL from the app's current
 * language. If there is no network at start, the page is not loaded and an error view is shown
 * instead; its reload button tries again once a connection exists. loadPage installs the WebView
 * clients, starts the load and shows a progress dialog. The dialog is dismissed when the page
 * finishes or the activity is destroyed.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.FlavorUtils;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

/**
 * 隐私政策页面
 */
public class PricySaveActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_save);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // When offline at creation, nothing is loaded until the user presses reload.
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
        loadErrorView.setOnReLoadView(this::onReloadClicked);
    }

    private void onReloadClicked(final View v) {

        // While still offline, the click does nothing and the error view stays visible.
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }

    private void loadPage() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }
        });
        FlavorUtils.isShocii();
        String currentLanguage = Utils.getCurrentLanguage(getApplicationContext());
        // "zh" selects the Chinese page and "ko" the Korean one. Any other value, including null
        // (equalsIgnoreCase(null) is false), falls through to the English page.
        if ("zh".equalsIgnoreCase(currentLanguage)) {
            webview.loadUrl("http://policy-host.example:8090/about/yszccn.html");
        } else if("ko".equalsIgnoreCase(currentLanguage)) {
            webview.loadUrl("http://policy-host.example:8090/about/yszcko.html");

        }else {
            webview.loadUrl("http://policy-host.example:8090/about/yszcen.html");
        }
        // The dialog is dismissed by onPageFinished of the client set below, or in onDestroy if
        // the page never finishes.
        CustomProgressDialog.show(this, true);
        // This replaces the client set above, so load callbacks reach this one: it closes the
        // dialog on finish and shows the error text in a toast.
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here covers a page still loading when the screen closes; destroy then
        // releases the WebView.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
