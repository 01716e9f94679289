/*
 * Downloads a firmware image over HTTP on an io thread, asks HardSdk to flash it, and shows the
 * flash progress reported through a registered SDK callback. On a successful download,
 * downloadFirmware stores the file path and calls startUpgrade. From then on sdkCallback drives
 * the screen: it updates the progress bar, and at 100% it writes settings to AppArgs, deletes the
 * image and closes. Failure ids close the screen with a toast. The flags upgrading, upgradeDone
 * and alive are shared between the download path, the callback, back-key handling and onDestroy. A
 * failed download shows a retry layout whose button repeats the download, or only the flash step
 * once a file path is known.
 */
package com.evvoza.sport.ui.configpage.main.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.HttpDownloader;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WriteStreamAppend;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class OdmDfuUpgradeActivity extends AppCompatActivity {
    /**
     * Static flag that other code can read: set true near the end of onCreate and false in
     * onDestroy.
     */
    public static boolean running = false;
    @BindView(R.id.ivRotation)
    ImageView ivRotation;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.rlUpgrade)
    LinearLayout rlUpgrade;
    @BindView(R.id.txtUpdateAgain)
    TextView txtUpdateAgain;
    @BindView(R.id.llNotUpgrade)
    LinearLayout llNotUpgrade;
    @BindView(R.id.toolbar)
    AppToolBar topTitleLableView;

    Unbinder unbinder;
    private String downloadUri;
    CompositeDisposable disposables = new CompositeDisposable();
    @BindView(R.id.ivUpgradeDot)
    ImageView ivUpgrade_dot;
    @BindView(R.id.progressBar)
    UpgradeProgressBar progressBar;
    /**
     * Registered in onCreate and removed in onDestroy, so events only reach this screen while it
     * exists.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {
        @Override
        public void onCallbackResult(int controlId, boolean success, Object data) {
            // For id 110, data must be an Integer percentage (0–100); any other type fails the
            // cast.
            if (controlId == 110) {
                int dfuP = (int) data;
                progressBar.setProgress(dfuP);
                upgrading = true;
                txtProgress.setText(dfuP + "%");
                // upgradeDone makes the completion branch run once, even if 100 is reported more
                // than once.
                if (dfuP == 100 && !upgradeDone) {
                    // fromHongwai comes from the "isfromhonwai" extra; the setting is stored under
                    // the current device name.
                    if (fromHongwai) {
                        AppArgs.getInstance(getApplicationContext())
                                .setHongWaiSetting(AppArgs.getInstance(getApplicationContext()).getDeviceName(), true);
                    }
                    AppArgs.getInstance(getApplicationContext()).setAllowSendFactory(true);
                    upgradeDone = true;
                    upgrading = false;
                    // The downloaded image is removed once flashing reports 100%.
                    FileUtil.deleteFile(filePath);
                    AppArgs.getInstance(getApplicationContext()).setNeedTransfPic(true);
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_progress_completed));
                    finish();
                }
            } else if ((controlId == 19 || controlId == 112) && !upgradeDone){
                    Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                    finish();
                }
        }
    };
    private String filePath;

    /**
     * True from onCreate until onDestroy; startUpgrade checks it so a download that finishes after
     * the screen closes does not start flashing.
     */
    boolean alive;

    boolean upgradeDone;

    boolean fromHongwai;
    /**
     * While true and the device is connected, both the back key and the toolbar icon refuse to
     * leave.
     */
    boolean upgrading = false;

    private static final String TAG = OdmDfuUpgradeActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_upgrade);
        // Keeps the display on through download and flashing; cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        alive = true;
        unbinder = ButterKnife.bind(this);
        // Registered before startDownload so no progress event can arrive unheard.
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);


        downloadUri = getIntent().getStringExtra("uri");
        fromHongwai = getIntent().getBooleanExtra("isfromhonwai", false);
        new LinearInterpolator();
        progressBar.setMax(100);
        // Picks the device picture by real device type; any other type keeps the layout's default
        // background.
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
        // Resets the DFU state to idle before a new download and flash begin.
        SyncUtil.getInstance(getApplicationContext()).setDfuToIdle();
        BitmapUtil.loadBitmap(getApplicationContext(), R.mipmap.upgrade_dot, ivUpgrade_dot);

        topTitleLableView.setTitleColor(Color.WHITE);
        topTitleLableView.setOnLeftIconClickEvent(this::onLeftIconClick);
        running = true;
        WriteStreamAppend.method1(TAG, "开始固件升级...");
        LogUtil.d(TAG, "onCreate: filePath:" + filePath);
        startDownload();
    }

    /**
     * If the device is disconnected, leaving is allowed even mid-upgrade, since no progress can
     * arrive.
     */
    private void onLeftIconClick(View view) {
        if (upgrading && MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
        } else {
            finish();
        }
    }

    /**
     * Runs downloadFirmware once on an io thread by emitting a single 0. An exception from it
     * reaches the error lambda, which clears upgrading and switches to the retry layout on the
     * main thread. The subscription is kept in disposables and cancelled in onDestroy.
     */
    void startDownload() {
        upgrading = true;
        Observable.timer(1, TimeUnit.SECONDS);
        disposables.add(Observable.just(0)
                .subscribeOn(Schedulers.io()).subscribe(this::downloadFirmware, throwable -> {
                    upgrading = false;
                    runOnUiThread(this::showNoNetwork);
                }));
    }

    private void downloadFirmware(Integer integer) throws Exception {
        // 将固件文件下载到指定位置
        LogUtil.d(TAG, " 开始进入下载。。");
        // The image is saved as readversion.bin in the root of the app's external files directory;
        // a return code of 0 means success and any other value is handled as failure.
        int code = HttpDownloader.downloadFile(downloadUri, getExternalFilesDir("").getPath() + "/",
                "readversion.bin");
        LogUtil.d(TAG, " 下载结束：" + code);
        if (code == 0) {//下载成功
            WriteStreamAppend.method1(TAG, " 下载结束 开始升级...");
            // filePath is set only after a successful download; reUpgrade uses it to skip the
            // download on retry.
            filePath = getExternalFilesDir("").getPath() + "/readversion.bin";
            if (!TextUtils.isEmpty(filePath)) {
                // 开始升级固件
                startUpgrade();
            } else {
                llNotUpgrade.setVisibility(View.VISIBLE);
                rlUpgrade.setVisibility(View.GONE);
                Utils.showToast(getApplicationContext(), getString(R.string.no_net));
            }
        } else {//下载失败
            upgrading = false;
            WriteStreamAppend.method1(" 固件下载失败... ");
            runOnUiThread(this::showNoNetwork);
        }
    }

    /**
     * Touches views, so callers reach it through runOnUiThread when on the io thread.
     */
    private void showNoNetwork() {
        rlUpgrade.setVisibility(View.GONE);
        llNotUpgrade.setVisibility(View.VISIBLE);
        Utils.showToast(getApplicationContext(), getString(R.string.no_net));
    }

    // 开始升级
    void startUpgrade() {
        // Does nothing once destroyed. Otherwise it sets the SyncUtil upgrade state and clears
        // upgradeDone so a retried flash can complete again. It then asks HardSdk to flash;
        // results come back through sdkCallback.
        if (!alive) {
            return;
        }
        SyncUtil.setDfuToFirmUpgradeState();
        upgradeDone = false;
        HardSdk.getInstance().startFirmwareUpgrade();
    }

    /**
     * Resets the progress display to 0%, then starts over from download if no file was stored,
     * else flashes the stored file.
     */
    @OnClick(R.id.txtUpdateAgain)
    public void reUpgrade() {
        rlUpgrade.setVisibility(View.VISIBLE);
        llNotUpgrade.setVisibility(View.GONE);
        txtProgress.setText("0%");
        progressBar.setProgress(0);
        if (TextUtils.isEmpty(filePath)) {
            startDownload();
        } else {
            startUpgrade();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        alive = false;
        // Cancels a download still running on the io thread so it does not call back into this
        // closed screen.
        disposables.dispose();
        running = false;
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the screen stays open with a toast instead.
            if (upgrading && MyApplication.deviceConnected) {
                Utils.showToast(getApplicationContext(), getString(R.string.dfuUpgrading));
                return true;
            } else {
                return super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    //取消改变系统字体大小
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
