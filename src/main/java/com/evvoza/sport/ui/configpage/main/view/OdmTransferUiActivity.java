/*
 * Shows the progress of a transfer to the device, driven entirely by HardSdk callback events; the
 * screen itself starts no transfer. The callback picks the status text from the AppArgs DFU state
 * (5 versus any other value) and marks completion. It closes the screen on finish or failure. On
 * id 112 it shows a non-cancelable dialog whose buttons ask HardSdk to retry or skip. The static
 * transferring flag, with the connection state, decides whether back is refused, and transferDone
 * makes failure ids be ignored once completion was seen.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.NetUtils;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

public class OdmTransferUiActivity extends AppCompatActivity {

    @BindView(R.id.ivRotation)
    ImageView ivRotation;
    @BindView(R.id.txtStatus)
    TextView txtStatus;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.rlNetError)
    RelativeLayout rlNetError;
    @BindView(R.id.txtUpdateAgain)
    TextView txtUpdateAgain;
    @BindView(R.id.rlUpgrade)
    LinearLayout rlUpgrade;
    @BindView(R.id.llNotUpgrade)
    LinearLayout llNotUpgrade;
    @BindView(R.id.toolbar)
    AppToolBar topTitleLableView;
    AppArgs appArgs;
    Unbinder unbinder;
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        // 接收返回的消息
        @Override
        public void onCallbackResult(int controlId, boolean success, Object data) {
            LogUtil.d(TAG, " flag: " + controlId);
            // Id 114 only sets the status text, chosen by whether the DFU state is 5.
            if (controlId == 114) {
                if (appArgs.getSpecifyDfuState() == 5) {
                    txtStatus.setText(getString(R.string.transuitip));
                    if (sentPicCount == 0) {//如果已经传送的为0.
                        sentPicCount = 0;
                    }
                } else {
                    txtStatus.setText(getString(R.string.translantip));
                }
            } else if (controlId == 111) {
                txtStatus.setVisibility(View.VISIBLE);
                rlNetError.setVisibility(View.GONE);
                transferring = false;
                transferDone = true;

                if (appArgs.getSpecifyDfuState() == 5) {
                    // The support check uses HardSdk's context rather than this activity.
                    if (!FunctionUiUtils.isLanguageSupported(HardSdk.getInstance().getContext(), AppArgs.getInstance(HardSdk.getInstance().getContext()).getRealDeviceType())) {
                        finish();
                    }
                } else {
                    Utils.showToast(getApplicationContext(), getString(R.string.finish));
                    finish();
                }

            } else if (controlId == 113) {
                txtStatus.setVisibility(View.VISIBLE);
                rlNetError.setVisibility(View.GONE);
                transferring = true;
                if (appArgs.getSpecifyDfuState() == 5) {
                    txtStatus.setText(getString(R.string.transuitip) + "\n" + getString(R.string.haveSendPicNum, sentPicCount++));
                } else {
                    if (data != null) {
                        txtStatus.setText(getString(R.string.translantip) + "\n" + getString(R.string.haveSendPicNum, (int) data));
                    } else {
                        txtStatus.setText(getString(R.string.translantip));
                    }
                }

            } else if (controlId == 112) {
                LogUtil.d(TAG, " pic_trans_error... ");
                showErrorDialog("");
                if (!transferDone){
                    rlNetError.setVisibility(View.VISIBLE);
                }

            } else if (controlId == 19) {
                if (!transferDone) {
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                    transferring = false;
                    finish();
                }
            } else if (controlId == 56) {
                Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                finish();
                if (!transferDone){

                }
            } else if (controlId == 19) {
                finish();
            }
        }
    };
    AlertDialog errorDialog;

    /**
     * Counts 113 events in state 5 for this screen instance, starting at 0.
     */
    int sentPicCount = 0;

    /**
     * Static flag set in onCreate, cleared on 111, 19 and onDestroy, and read by the back key and
     * toolbar handlers.
     */
    public static boolean transferring = false;
    boolean transferDone;
    private static final String TAG = OdmTransferUiActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transui);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        unbinder = ButterKnife.bind(this);
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        topTitleLableView.setTitleColor(Color.WHITE);
        WriteStreamAppend.method1(TAG, " 进入onCreate...");
        // Set before any event arrives, so back is refused from the start while the device is
        // connected.
        transferring = true;
        appArgs = AppArgs.getInstance(getApplicationContext());
        topTitleLableView.setOnLeftIconClickEvent(this::onLeftIconClick);
        if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R911")) {
            ivRotation.setBackgroundResource(R.mipmap.image911_icon);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R30")) {
            ivRotation.setBackgroundResource(R.mipmap.imager30_icon);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R32")) {
            ivRotation.setBackgroundResource(R.mipmap.r32_image);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R33")) {
            ivRotation.setBackgroundResource(R.mipmap.r33_imagewatch);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R31")) {
            ivRotation.setBackgroundResource(R.mipmap.r31_image);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("Z1")) {
            ivRotation.setBackgroundResource(R.mipmap.z1_image);
        } else if (AppArgs.getInstance(getApplicationContext()).getRealDeviceType().equals("R66")) {
            ivRotation.setBackgroundResource(R.mipmap.r66_image);
        }
        BitmapUtil.loadBitmap(getApplicationContext(), R.mipmap.trans, ivPic);
    }

    private void onLeftIconClick(View view) {
        // With no network in state 5 the screen always closes; otherwise the same rule as the back
        // key applies.
        if (!NetUtils.isConnected(getApplicationContext()) && appArgs.getSpecifyDfuState() == 5) {
            finish();
        } else {
            if (transferring && MyApplication.deviceConnected) {
                Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
            } else {
                finish();
            }
        }
    }

    void resetTransferDone() {
        transferDone = false;
    }

    /**
     * Hides the status text. A new dialog is built only when none is showing, so repeated error
     * events yield one dialog. It cannot be cancelled by back or outside touch, so only its two
     * buttons close it.
     */
    private void showErrorDialog(String hint) {
        txtStatus.setVisibility(View.GONE);
        LogUtil.d(TAG, " alertDialog: " + errorDialog + " 线程：" + Thread.currentThread().getName());
        if (errorDialog == null || !errorDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.wxtip));
            builder.setMessage(getString(R.string.fileDownFaild));
            builder.setPositiveButton(getString(R.string.retry), (dialog, which) -> onRetryClick(dialog, which));
            builder.setNegativeButton(getString(R.string.jumpOver), (dialog, which) -> onCancelClick(dialog, which));
            errorDialog = builder.create();
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.show();
        }
    }

    /**
     * Static because it uses no instance state; the retry is sent to HardSdk with 113.
     */
    private static void onRetryClick(DialogInterface dialog, int which) {
        LogUtil.d(TAG, " 重试... ");
        HardSdk.getInstance().retryPicTransfer(113);
    }

    /**
     * Hides the error layout before asking HardSdk to skip with 113.
     */
    private void onCancelClick(DialogInterface dialog, int which) {
        LogUtil.d(TAG, " 取消按钮... ");
        rlNetError.setVisibility(View.GONE);
        HardSdk.getInstance().skipPicTransfer(113);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        transferring = false;
        WriteStreamAppend.method1(TAG, " 进入onDestroy...");
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.txtUpdateAgain)
    public void reUpgrade() {
        // Swaps the layouts back and clears transferDone so failure ids are handled again; no
        // transfer is started here.
        rlUpgrade.setVisibility(View.VISIBLE);
        llNotUpgrade.setVisibility(View.GONE);
        resetTransferDone();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key while a transfer runs and the device is
            // connected.
            if (transferring && MyApplication.deviceConnected) {
                Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public Resources getResources() {
        // Applies a default Configuration on every call, so each resource lookup ignores the
        // user's system font scale.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

}
