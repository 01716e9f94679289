/*
 * Shows a web page of power-saving instructions chosen by phone maker and by the app's language.
 * onCreate binds the views and styles the status bar. It then either loads the page at once or,
 * when offline, shows the load-error view, whose reload action retries through onReloadClicked.
 * loadPage sets up the WebView and picks one of fourteen addresses from the "type" intent extra
 * (or the device maker when the extra is empty) and the current language. It also shows a progress
 * dialog that the page-finished callback dismisses, and onDestroy closes the dialog and destroys
 * the WebView.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class HaodianActivity extends AppCompatActivity {


    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.toolbar)
    AppToolBar topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the webview, loadErrorView and toolbar ids, because the binding
        // below requires all three and throws otherwise.
        setContentView(R.layout.activity_saveenerge);

        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status lets the content draw behind the status bar; the flag is only
            // applied from API 19 up, where it exists.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding has to come after setContentView so the views exist, and before any field is
        // used below.
        ButterKnife.bind(this);
        topTitle.setOnLeftIconClickEvent(this::onBackClicked);
        // When offline at start the page is not loaded at all and only the error view shows, so
        // the progress dialog is not opened in this case.
        if (!NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.VISIBLE);
        } else {
            loadPage();
        }
        // The reload listener is set in both branches, so a user who comes online later can retry.
        loadErrorView.setOnReLoadView(this::onReloadClicked);
    }

    private void onBackClicked(View v){
        finish();
    }

    /**
     * Retries only when connected; while still offline the tap does nothing and the error view
     * stays visible.
     */
    private void onReloadClicked(View v){
        if (NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadPage();
        }
    }


    /**
     * Called from onCreate and again on each successful reload, so every call reinstalls the
     * clients, starts a new load and opens a new dialog.
     */
    private void loadPage() {

        // JavaScript is enabled before loadUrl so the instructions page can run its scripts.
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
        // The list screen sets this extra; when it is absent or empty, the device manufacturer
        // string is used instead, so a device whose maker matches one of the names below opens its
        // own page.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            type = android.os.Build.MANUFACTURER;
        }
        // Example: language "en" and type "OTHER" match the "other" branch case-insensitively and
        // load the English page for other makers, while a value matching none of the names loads
        // the generic power-protection page in that language.
        if ("zh".equalsIgnoreCase(Utils.getCurrentLanguage(getApplicationContext()))) {
            if ("Huawei".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/HUAWEI_CN.html");
            } else if ("Xiaomi".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/MIUI_CN.html");
            } else if ("OPPO".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/OPPO_CN.html");
            } else if ("vivo".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/VIVO_CN.html");
            } else if ("Samsung".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/SAMSUNG_CN.html");
            } else if ("other".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/QITA_CN.html");
            } else{
                webview.loadUrl("http://support.example:8090/powerprotection/power_cn.html");
            }
        }else{
            if ("Huawei".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/HUAWEI_EN.html");
            } else if ("Xiaomi".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/MIUI_EN.html");
            } else if ("OPPO".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/OPPO_EN.html");
            } else if ("vivo".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/VIVO_EN.html");
            } else if ("Samsung".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/SAMSUNG_EN.html");
            } else if ("other".equalsIgnoreCase(type)) {
                webview.loadUrl("http://support.example:8090/protection/QITA_EN.html");
            } else{
                webview.loadUrl("http://support.example:8090/powerprotection/power_en.html");
            }
        }
        // The dialog opens after loadUrl, and it is closed by onPageFinished of the client
        // installed next.
        CustomProgressDialog.show(this, true);
        // A WebView holds a single client, so this one replaces the one set above; it shows the
        // same error toast and also closes the dialog when the page finishes.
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
        // Dismissing here keeps the dialog from outliving the activity when the page never
        // finishes; the WebView must not be used after destroy.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }

}
