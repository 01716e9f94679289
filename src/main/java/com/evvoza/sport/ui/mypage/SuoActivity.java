/*
 * Shows a help page for the app lock in a WebView, picked by the device language. If there is no
 * network at start, an error view is shown instead, and its reload action retries only once a
 * connection exists. A progress dialog is shown during loading and closed when the page finishes
 * or the activity is destroyed.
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
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class SuoActivity extends BaseActivity {


    @BindView(R.id.webview) WebView webview ;
    @BindView(R.id.loadErrorView) LoadErrorView loadErrorView;
    @BindView(R.id.topTitle) TopTitleLableView topTitle ;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author);
        //沉浸式状态栏，把文字和icon变为黑色。
        StatusBarUtil.setStatusBarMode(this,true,R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ButterKnife.bind(this);
        topTitle.setLabelTitleValue(getString(R.string.yingyongSuo));

        // Without a connection the page is not loaded at all; the error view stays until a reload
        // finds the network.
        if( ! NetUtils.isConnected(getApplicationContext())){
            loadErrorView.setVisibility(View.VISIBLE);
        }else{
            loadLockPage();
        }

        loadErrorView.setOnReLoadView(this::onReloadClick);
    }

    private void onReloadClick(View view) {
        // Tapping reload while still offline does nothing, and the error view stays visible.
        if( NetUtils.isConnected(getApplicationContext())) {
            loadErrorView.setVisibility(View.GONE);
            loadLockPage();
        }

    }

    private void loadLockPage() {
        // Settings and clients are applied again on each call, so a reload repeats the same setup.
        webview.getSettings().setJavaScriptEnabled(true);

        WebChromeClient wvcc = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        };
        webview.setWebChromeClient(wvcc);
        webview.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext() , "Oh no! " + description);
            }
        });


        // Only a language code of "zh", in any letter case, gets the Chinese page; every other
        // language gets the English page.
        if("zh".equalsIgnoreCase(Utils.getCurrentLanguage(getApplicationContext()))){
            webview.loadUrl("http://lockguide.example:8090/applicationlock/lock_cn.html");
        }else{
            webview.loadUrl("http://lockguide.example:8090/applicationlock/lock_en.html");
        }
        CustomProgressDialog.show(SuoActivity.this, true) ;

        // This client replaces the one set above, so it handles both the page-finished and the
        // load-error events for this load.
        webview.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                CustomProgressDialog.dissmiss();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext() , "Oh no! " + description);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed here too in case the page never finished. Destroying the WebView
        // releases its resources.
        CustomProgressDialog.dissmiss();
        webview.destroy();
    }
}
