/*
 * Lets the user pick an image, crop it square and send it to the connected watch as a custom watch
 * face, showing a timed progress bar while the transfer runs. The flow has a fixed order: the
 * picker returns with request code 2 and starts the crop, and the crop returns with request code
 * 3. That result is scaled to 240×240 and written as a header plus raw RGB_565 pixels into the
 * temp watch directory. A tap on the progressBar view then starts the transfer through HardSdk.
 * The shared flags transferring, imageChanged and transferSuccess are set by the transfer methods
 * and the SDK callback, and they decide which panel is visible, what back does and what the finish
 * dialog reports.
 */
package com.evvoza.sport.ui.configpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.DigitalTrans;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.ui.configpage.main.view.WatchTransFinishDialog;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.CircleImageView;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.ImageUtil;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.RxCountDown;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CustomWatchActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.ivPic)
    CircleImageView ivPic;
    @BindView(R.id.progressBar)
    TextView progressBar;
    @BindView(R.id.selectPhoto)
    TextView selectPhoto;
    @BindView(R.id.rlSet)
    RelativeLayout rlSet;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.llTransProgress)
    LinearLayout llTransProgress;
    private String logTag = CustomWatchActivity.class.getSimpleName();
    /**
     * Crop output in the external cache dir; startCrop asks the crop activity to write here, and
     * request code 3 reads it back.
     */
    File cropOutputFile;
    /**
     * Persistent copy of the last successfully sent image; onCreate shows it as the preview if it
     * exists.
     */
    File savedPicFile;

    AppArgs appArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the dark status-bar theme cannot be applied, a solid status bar colour is used
        // instead.
        StatusBarUtil.setTranslucentStatus(this);
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, R.color.statusbarColor);
        }
        cropOutputFile = new File(getExternalCacheDir(), "customOneWatch.jpg");
        savedPicFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "customOneWatch.jpg");
        appArgs = AppArgs.getInstance(getApplicationContext());

        setContentView(R.layout.activity_customwatch);
        ButterKnife.bind(this);
        selectPhoto.setTextColor(getResources().getColor(R.color.white));



        selectPhoto.setOnClickListener(view -> {

            openImagePicker();
        });


        toolbar.setOnLeftIconClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (transferring) return;
                if (imageChanged) {
                    showExitConfirmDialog();
                } else {
                    finish();
                }

            }
        });
        // Registered here and removed in onDestroy, so transfer results only reach this screen
        // while it exists.
        HardSdk.getInstance().registerHardSdkCallback(hardSdkCallback);
        // Restores the preview of the last sent face; a decode failure only prints the stack trace
        // and leaves the default image.
        if (savedPicFile.exists()) {
            try {
                progressBar.setBackgroundResource(R.drawable.watch_bg);
                try (FileInputStream fis = new FileInputStream(savedPicFile.getAbsoluteFile())) {
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    ivPic.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // The progressBar TextView works as the send button and does nothing until a crop has
        // produced cropOutputFile.
        progressBar.setOnClickListener(v -> {
            if (!cropOutputFile.exists()) return;
            startTransfer();
        });
    }

    /**
     * True from startTransfer (or callback flag 114) until success, disconnect or cancel; while
     * true, back and the toolbar back icon are ignored.
     */
    boolean transferring = false;
    boolean transferSuccess;

    /**
     * Shows the settings panel when idle and the progress panel while transferring; every place
     * that changes transferring calls this afterwards.
     */
    void refreshViewState() {
        if (transferring) {
            rlSet.setVisibility(View.GONE);
            llTransProgress.setVisibility(View.VISIBLE);
        } else {
            rlSet.setVisibility(View.VISIBLE);
            llTransProgress.setVisibility(View.GONE);
        }
    }

    void refreshLayout() {
        refreshViewState();
    }

    void startTransfer() {
        if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
            refreshLayout();
            return;
        }
        // A transfer starts only when auto sync is off and SyncUtil reports no DFU in progress;
        // otherwise the syncing toast is shown.
        if (!MyApplication.autoSyncEnabled && MyApplication.deviceConnected && !SyncUtil.getInstance(getApplicationContext())
                .isDfuBusy()) {
            List<File> fileList = new ArrayList<>();
            fileList.add(new File(WatchCenterUtil.getCustomTempWatchFilePath(getApplicationContext()) + "/" + watchFileName));
            progress.setProgress(0);
            // Marks this transfer as the custom face; the callback acts on flag 111 only while
            // this id is at least 10000, and it is reset to -1 after success and in onDestroy.
            WatchCenterUtil.transterWatchId = 10000;
            HardSdk.getInstance().transferWatchFiles(fileList);
            transferring = true;
            transferSuccess = false;
            // Any earlier countdown is disposed first so two subscriptions cannot both drive the
            // bar.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            // The countdown only moves the bar; completion is decided by the SDK callback, not by
            // the timer reaching zero.
            countdownDisposable = RxCountDown.countdown(60)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> updateProgress(integer));
            refreshViewState();
        } else if (!MyApplication.deviceConnected) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
        } else {
            Utils.showToast(getApplicationContext(), getString(R.string.syncing));
        }
    }


    private void updateProgress(Integer integer) throws Exception {
        // Maps the remaining count to a percentage: 60 left gives 0, 30 left gives 48, 0 left
        // gives 96, so the bar only reaches 100 when flag 111 sets it.
        progress.setProgress((int) (1.6 * (60 - integer)));
    }

    /**
     * Skips if a finish dialog is already visible; otherwise builds a new one with the current
     * transferSuccess, so that flag must be set before this call.
     */
    private void showTransFinishDialog() {
        if (transFinishDialog != null && transFinishDialog.isShowing()) return;
        transFinishDialog = new WatchTransFinishDialog(this, transferSuccess, () -> dismissTransFinishDialog());
        transFinishDialog.show();
    }

    WatchTransFinishDialog transFinishDialog;

    private void dismissTransFinishDialog() {
        transFinishDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(logTag, " onDestroy......");
        // Stops the device transfer only if one is running, then resets the shared watch id and
        // unregisters the callback so later SDK events no longer touch this destroyed screen.
        if (transferring) {
            HardSdk.getInstance().stopWatchTransfer();
        }
        WatchCenterUtil.transterWatchId = -1;
        HardSdk.getInstance().removeHardSdkCallback(hardSdkCallback);
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        dismissDialogIfShowing();
    }

    private void dismissDialogIfShowing() {
        if (transFinishDialog != null && transFinishDialog.isShowing()) {
            transFinishDialog.dismiss();
        }
    }

    SimpleIHardSdkCallback hardSdkCallback = new SimpleIHardSdkCallback() {

        @Override
        public void onCallbackResult(int flag, boolean isWriteSuccess, Object obj) {
            // Flag 19 is handled as a disconnect (it shows device_disconnected): the transfer is
            // marked failed, and the finish dialog appears only if a transfer was underway.
            if (flag == 19) {
                imageChanged = false;
                Utils.showToast(getApplicationContext(), getString(R.string.device_disconnected));
                transferSuccess = false;
                if (transferring) {
                    showTransFinishDialog();
                    // Cleared after showing the dialog so later disconnect events do not open it
                    // again.
                    transferring = false;
                }
                //传输中断开
                refreshLayout();
            }
            LogUtil.d(logTag, " flag: " + flag + " obj:" + obj + " watchId: " + WatchCenterUtil.transterWatchId + " " +
                    "WatchCenterUtil.fileNum : " + WatchCenterUtil.fileNum + " progress: " + WatchCenterUtil.progress);
            if (flag == 111) {
                // Only reacts when startTransfer set the custom id, so completion events from
                // other transfers are ignored.
                if (WatchCenterUtil.transterWatchId >= 10000) {
                    imageChanged = false;
                    transferring = false;
                    progress.setProgress(100);

                    // The countdown is stopped after the bar is set to 100 so a later tick cannot
                    // pull it back down.
                    if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                        countdownDisposable.dispose();
                    }
                    HardSdk.getInstance().sendOdmCommand(com.evvoza.sport.utils.DigitalTrans.getODMCommand("2a",
                            "02" + DigitalTrans.toHexByte(23) + "000000000000000000000000"));

                    // Set before showTransFinishDialog, which passes this value into the dialog
                    // when building it.
                    transferSuccess = true;
                    refreshViewState();
                    // After success the crop is kept as savedPicFile for the next launch, and the
                    // temp face file is copied into the custom watch directory.
                    FileUtil.customBufferStreamCopy(cropOutputFile, savedPicFile);
                    FileUtil.copyFile(WatchCenterUtil.getCustomTempWatchFilePath(getApplicationContext()) + "/" + watchFileName, WatchCenterUtil.getCustomWatchFilePath(getApplicationContext()) + "/" + watchFileName);
                    showTransFinishDialog();
                    // Reset so a repeated flag 111 does not run the success steps a second time.
                    WatchCenterUtil.transterWatchId = -1;
                }
            } else if (flag == 114) {
                // Flag 114 forces the transferring state and the progress panel on without
                // starting the countdown.
                transferring = true;
                refreshViewState();
            }
        }
    };

    Disposable countdownDisposable;
    /**
     * Set when a new crop has been saved but not yet sent; back and the toolbar icon then ask for
     * confirmation before leaving.
     */
    boolean imageChanged = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && !"".equals(data) && requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    // From Android N onward the content URI goes straight to the crop; on older
                    // versions it is resolved to a file path first. Any failure is only printed.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        startCrop(uri);
                    } else {
                        startCrop(Uri.fromFile(new File(ImageUtil.getPath(getApplicationContext(), uri))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Decodes the crop result at full size; if decoding gives null the method returns and
        // imageChanged stays as it was.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            try (InputStream inputStream = new FileInputStream(cropOutputFile)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;  //设置为565，减少像素所占字节
                options.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    return;
                }
                ivPic.setImageBitmap(bitmap);
                progressBar.setBackgroundResource(R.drawable.watch_bg);
                Bitmap realChoosePic;
                // The preview shows the full crop, but the file sent to the watch is built from
                // the 240×240 scaled copy.
                realChoosePic = ImageUtil.scaleBitmap(bitmap, 240, 240);
                this.watchFileName = "localize_TimeBack23.resx";
                saveBitmapToTempFile(realChoosePic, watchFileName);
                imageChanged = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds the face file as four header values followed by raw pixels. Each header value goes
     * through toFixedHex, then reverseBytes, then hexToBytes.
     */
    private void saveBitmapToTempFile(Object obj, String fileName) {
        if (obj == null)
            return;

        // Copied into RGB_565, which uses 2 bytes per pixel, so a 240×240 bitmap gives byteCount
        // 240·240·2 = 115200 bytes of pixel data.
        Bitmap mbitmap = ((Bitmap) obj).copy(Bitmap.Config.RGB_565, true);
        int byteCount = mbitmap.getByteCount();
        byte[] pixs = new byte[byteCount];
        ByteBuffer buf = ByteBuffer.wrap(pixs);
        mbitmap.copyPixelsToBuffer(buf);
        // Header: start x, start y, end x, end y, followed by the raw pixels
        byte[] absoluteStart = DigitalTrans.hexToBytes(DigitalTrans.reverseBytes(DigitalTrans.toFixedHex(0, 4)));
        byte[] ordinateStart = DigitalTrans.hexToBytes(DigitalTrans.reverseBytes(DigitalTrans.toFixedHex(0, 4)));
        byte[] absoluteEnd = DigitalTrans.hexToBytes(DigitalTrans.reverseBytes(DigitalTrans.toFixedHex(240, 4)));
        byte[] ordinateEnd = DigitalTrans.hexToBytes(DigitalTrans.reverseBytes(DigitalTrans.toFixedHex(240, 4)));

        // The nested concatBytes calls keep the order start x, start y, end x, end y, then the
        // pixel bytes.
        byte[] saveData = DigitalTrans.concatBytes(DigitalTrans.concatBytes(DigitalTrans.concatBytes(
                DigitalTrans.concatBytes(absoluteStart, ordinateStart), absoluteEnd), ordinateEnd), pixs);
        try {
            System.out.println(" afterSize: " + saveData.length + " bt: " + byteCount);
            writeBytesToFile(saveData, WatchCenterUtil.getCustomTempWatchFilePath(getApplicationContext()) + "/" + fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any existing file at the path is deleted and the bytes are written in 1024-byte chunks. It
     * returns true on completion and throws IOException if the file cannot be opened or written.
     */
    public static boolean writeBytesToFile(byte[] bts, String fileName) throws IOException {
        File file = new File(fileName);
        if (file.exists()) file.delete();
        OutputStream os = new FileOutputStream(file);
        try {
            InputStream is = new ByteArrayInputStream(bts);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
            }
            is.close();
        } finally {
            os.close();
        }
        return true;
    }


    /**
     * 打开图库
     */
    public void openImagePicker() {
        // Uses the document picker limited to images; the result comes back in onActivityResult
        // with request code 2.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Creates the cache directory if it is missing so the crop activity can write
        // cropOutputFile.
        if (!cropOutputFile.getParentFile().exists()) {
            cropOutputFile.getParentFile().mkdirs();
        }
        // On API 24 and above the source URI is passed as is with read and write grant flags.
        // Below that, KitKat and later resolve the URI to a file path and older versions pass the
        // URI unchanged.
        if (Build.VERSION.SDK_INT >= 24) {

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri cropOutputPathUri = Uri.fromFile(cropOutputFile);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output", cropOutputPathUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        } else {
            Uri cropOutputPathUri = Uri.fromFile(cropOutputFile);
            String realPath = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                realPath = ImageUtil.getPath(this, uri);
                intent.setDataAndType(Uri.fromFile(new File(realPath)), "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
            intent.putExtra("output", cropOutputPathUri);
        }
        // Requests a 1:1 crop at 600×600 JPEG written to the output file; return-data false means
        // the result is read from cropOutputFile under request code 3, not from the intent.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("outputFormat", "JPEG");
        lastCropFile = cropOutputFile;
        startActivityForResult(intent, 3);
    }

    private File lastCropFile;

    String watchFileName = "localize_TimeBack23.resx";


    /**
     * Cancel button on the progress panel: it stops the countdown and the device transfer and
     * returns to the settings panel without showing the finish dialog.
     */
    @OnClick(R.id.ivNoTrans)
    public void onViewClicked() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        HardSdk.getInstance().stopWatchTransfer();
        transferring = false;
        refreshViewState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // During a transfer back is swallowed. With an unsent image it opens the confirmation, and
        // otherwise default handling applies, matching the toolbar back icon.
        if (transferring) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        } else if (imageChanged) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                showExitConfirmDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirmDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick a button. The positive button finishes the
        // activity, while the negative handler does nothing and only lets the dialog close.
        normalDialog.setCancelable(false);
        normalDialog.setMessage(getString(R.string.exitWatchTrans));
        normalDialog.setPositiveButton(getString(R.string.sure), this::onExitConfirmed);
        normalDialog.setNegativeButton(getString(R.string.cancel), CustomWatchActivity::onExitCancelled);

        // 显示
        normalDialog.create().show();
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    private static void onExitCancelled(DialogInterface dialog, int which) {
    }
}
