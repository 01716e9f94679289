/*
 * Shows the help-center web page in the app's language. onCreate sets the title and checks
 * connectivity. It either loads the page or shows the load-error view, whose reload action retries
 * once the device is online. loadPage enables JavaScript, picks the Chinese page when the current
 * language is "zh" and the English page for any other value, and shows a progress dialog that
 * closes when the page finishes. onDestroy closes the dialog and destroys the WebView.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ButterKnife.bind(this);
        // The title text comes from the helpsetting string resource.
        topTitle.setLabelTitleValue(getString(R.string.helpsetting));
        // 网络是否连接
        LogUtil.d("Help", "网络是否连接： " + NetUtils.isConnected(getApplicationContext()));
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
        loadErrorView.setOnReLoadView(this::onReloadClicked);
    }

    /**
     * Acts only when online; otherwise the error view stays and nothing loads.
     */
    private void onReloadClicked(View v) {
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }


    /**
     * Runs again on every successful retry, reinstalling both clients, reloading and opening a new
     * dialog each time.
     */
    private void loadPage() {
        webview.getSettings().setJavaScriptEnabled(true);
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
        // The comparison ignores case, so "ZH" also selects Chinese; any other value, null
        // included, selects English.
        if ("zh".equalsIgnoreCase(Utils.getCurrentLanguage(getApplicationContext()))) {
            webview.loadUrl("http://support.example:8090/help-center/CN_help_center.html");
        } else {
            webview.loadUrl("http://support.example:8090/help-center/EN_help_center.html");
        }
        CustomProgressDialog.show(this, true);
        // This client replaces the one above; it closes the dialog when loading finishes and
        // toasts the error description on failure.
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
        // Dismissing here covers a page that never finished; the WebView must not be touched after
        // destroy.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }

}
