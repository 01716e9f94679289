/*
 * Shows a web help page for the current device in a WebView, chosen by device name and app
 * language. onCreate sets up the window and views, then either loads the page at once or first
 * shows a one-time guide dialog for device types that Utils.isHaveNetIntroduce accepts.
 * loadWebPage does the work: it configures the WebView, builds the page address from the device
 * name and language, shows a progress dialog, and hands load events to a client that dismisses it.
 * The error view's reload action and onDestroy both come back to that same WebView and progress
 * dialog.
 */
package com.evvoza.sport.ui.mypage;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvoza.sport.R;
import com.evvoza.sport.common.BaseActivity;
import com.evvoza.sport.ui.widget.view.CustomProgressDialog;
import com.evvoza.sport.ui.widget.view.GuideViewDialog;
import com.evvoza.sport.ui.widget.view.LoadErrorView;
import com.evvoza.sport.ui.widget.view.TopTitleLableView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;

public class JieshiShouhuanActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.loadErrorView)
    LoadErrorView loadErrorView;
    @BindView(R.id.topTitle)
    TopTitleLableView topTitle;
/**
 * Created only when the guide is shown, so it stays null otherwise.
 */
GuideViewDialog guideViewDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect);
        // Status bar styling is applied first; on API 19 and later the status bar is also made
        // translucent.
        StatusBarUtil.setStatusBarMode(this,true, R.color.white);
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);}
        // Views must be bound before topTitle, webview and loadErrorView are used below.
        ButterKnife.bind(this);

        topTitle.setLabelTitleValue(getString(R.string.jieshi));

     final    AppArgs appArgs   = AppArgs.getInstance(getApplicationContext());
        final String deviceType = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        // The guide shows only when Utils.isHaveNetIntroduce accepts the device type and its
        // per-type flag, stored under the type plus "_guide", is still true (default true). Both
        // buttons set that flag to false, so each device type sees the guide at most once. OK then
        // loads the page, while Cancel closes the activity without loading anything.
        if(Utils.isHaveNetIntroduce(deviceType)&&appArgs.getBoolean(deviceType+"_guide",true)){
            guideViewDialog =new GuideViewDialog(this, new GuideViewDialog.OnItemClickValue() {
                @Override
                public void onOk() {
                    loadWebPage();
                    appArgs.setBoolean(deviceType+"_guide",false);
                }

                @Override
                public void onCancel() {

                    appArgs.setBoolean(deviceType+"_guide",false);
                    finish();
                }

            });
            guideViewDialog.show();

        }else{
            loadWebPage();
        }


        // The reload handler is registered whichever path was taken above.
        loadErrorView.setOnReLoadView(this::onReloadClick);
    }

    /**
     * Retries only when a network connection exists; otherwise the error view stays visible and
     * nothing happens.
     */
    private void onReloadClick(View view) {
        boolean connected = NetUtils.isConnected(getApplicationContext());

        if (connected) {
            loadErrorView.setVisibility(View.GONE);
            loadWebPage();

        }

    }


    /**
     * Called from onCreate, the guide's OK button and the reload handler, so it may run more than
     * once; each run sets the clients again before loading.
     */
    private void loadWebPage() {


        WebSettings settings = webview.getSettings();
        // enable javascript
        settings.setJavaScriptEnabled(true);

        // The progress callback does nothing; loading feedback comes from the progress dialog.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {


            }
        });


        // Interim client that only reports load errors as a toast; it is replaced after the page
        // is chosen.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Utils.showToast(getApplicationContext(), "Oh no! " + description);
            }
        });


        // The real device type is preferred; an empty one falls back to the stored device name.
        String shownDeviceName = AppArgs.getInstance(getApplicationContext()).getRealDeviceType();
        if (TextUtils.isEmpty(shownDeviceName)) {
            shownDeviceName = AppArgs.getInstance(getApplicationContext()).getDeviceName();
        }

        String lang = Utils.getCurrentLanguage(getApplicationContext());


        // Names that Utils.isHaveNetIntroduce accepts get a page named after the device itself,
        // with a language suffix: zh gives _cn, de gives _de, fr gives _fr, and anything else _en.
        // Matching ignores case, so "DE" also selects _de.
        boolean haveNetIntroduce = Utils.isHaveNetIntroduce(shownDeviceName);
        if (haveNetIntroduce) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/" + shownDeviceName + "/" + shownDeviceName + "_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/" + shownDeviceName + "/" + shownDeviceName + "_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/" + shownDeviceName + "/" + shownDeviceName + "_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/playband/" + shownDeviceName + "/" + shownDeviceName + "_en.html");
            }

        } else {
        // Other names map by prefix to a fixed page per model family, using the same language
        // suffixes. The R30 check excludes R30A, so "R30A2" goes to the R30A branch further down
        // while "R30X" is served here.
        if (shownDeviceName.startsWith("R30") && !shownDeviceName.startsWith("R30A")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30/R30_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30/R30_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30/R30_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R30/R30_en.html");
            }

        } else if (shownDeviceName.startsWith("R911") || shownDeviceName.startsWith("RS9111")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R911/R911_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R911/R911_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R911/R911_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R911/R911_en.html");
            }
        } else if (shownDeviceName.startsWith("RS9111")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/RS9111/RS9111_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/RS9111/RS9111_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/RS9111/RS9111_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/RS9111/RS9111_en.html");
            }

        } else if (shownDeviceName.startsWith("R31")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R31/R31_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R31/R31_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R31/R31_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R31/R31_en.html");
            }
        } else if (shownDeviceName.startsWith("R32")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R32/R32_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R32/R32_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R32/R32_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R32/R32_en.html");
            }

        } else if (shownDeviceName.startsWith("R33")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R33/R33_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R33/R33_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R33/R33_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R33/R33_en.html");
            }

        } else if (shownDeviceName.startsWith("R30A")) {
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30A/R30A_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30A/R33_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/instruction/R30A/R30A_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/instruction/R30A/R30A_en.html");
            }

        } else if (shownDeviceName.startsWith("R5")) {
            // Any name starting with R5 uses the same R5MAX page.
            if ("zh".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/R5MAX/R5MAX_cn.html");

            } else if ("de".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/R5MAX/R5MAX_de.html");

            } else if ("fr".equalsIgnoreCase(lang)) {
                webview.loadUrl("http://guide.example:8090/playband/R5MAX/R5MAX_fr.html");

            } else {

                webview.loadUrl("http://guide.example:8090/playband/R5MAX/R5MAX_en.html");
            }

        } else {
            // A name that matches no prefix loads nothing and returns before the progress dialog
            // is shown.
            return;
        }
        }





        // The dialog appears only after a page was requested; the client set next dismisses it in
        // onPageFinished.
        CustomProgressDialog.show(this, true);


        // This client replaces the interim one. It keeps the error toast and also dismisses the
        // progress dialog when a page finishes loading.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView mWebView, String url) {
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
        // The dialog is dismissed here as well, in case the activity closes before any page
        // finished.
        CustomProgressDialog.dissmiss();
        // Destroying the WebView releases its page and resources; it must not be used after this.
        webview.destroy();

    }
}
