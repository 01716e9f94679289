/*
 * Shows one watch face taken from either the store list or the user's list, and runs its download,
 * unzip, install onto the connected device and deletion. The intent's "page" extra picks the list
 * in WatchCenterUtil, and "watchId" is an index into that list. The button's text, progress and
 * click handler are all recomputed by updateButtonState from static WatchCenterUtil fields: the
 * current face id string, the transfer id, progress and file count. This activity, its SDK
 * callback and the store screen all read and write those fields. A download runs on an io thread
 * and hands its path to unzipAndInstall; a successful unzip posts WatchStatusInchange and reports
 * the download. The SDK callback is registered in onCreate and removed in onDestroy.
 */
package com.evvoza.sport.ui.configpage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evvoza.sport.ProductList.HardSdk;
import com.evvoza.sport.ProductList.utils.SyncUtil;
import com.evvoza.sport.ProductNeed.Jinterface.SimpleIHardSdkCallback;
import com.evvoza.sport.R;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.data.DataRepo;
import com.evvoza.sport.entity.WatchResponse;
import com.evvoza.sport.eventbus.WatchStatusInchange;
import com.evvoza.sport.ui.widget.view.AppToolBar;
import com.evvoza.sport.ui.widget.view.DownloadProgressButton;
import com.evvoza.sport.utils.AppArgs;
import com.evvoza.sport.utils.BitmapUtil;
import com.evvoza.sport.utils.DigitalTrans;
import com.evvoza.sport.utils.FileUtil;
import com.evvoza.sport.utils.HttpDownloader;
import com.evvoza.sport.utils.LogUtil;
import com.evvoza.sport.utils.StatusBarUtil;
import com.evvoza.sport.utils.Utils;
import com.evvoza.sport.utils.WatchCenterUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WatchDetailActivity extends AppCompatActivity {
    private String logTag = WatchDetailActivity.class.getSimpleName();
    /**
     * Holds the download chain; onDestroy disposes it so a pending download result is not
     * delivered to a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    AppArgs appArgs;
    /**
     * The face shown here, set once in onCreate and read by every later method and by the SDK
     * callback.
     */
    WatchResponse watch;
    @BindView(R.id.toolbar)
    AppToolBar toolbar;
    @BindView(R.id.ivPic)
    ImageView ivPic;
    @BindView(R.id.txtSize)
    TextView txtSize;
    @BindView(R.id.txtDownNum)
    TextView txtDownNum;
    @BindView(R.id.progressBar)
    DownloadProgressButton progressBar;
    @BindView(R.id.txtDetail)
    TextView txtDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);
        // If the dark status bar theme cannot be applied, the status bar gets a solid color
        // instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this,R.color.statusbarColor);
        }
        appArgs = AppArgs.getInstance(getApplicationContext());
        setContentView(R.layout.activity_watchdetail);
        ButterKnife.bind(this);

        // A "page" of 0, which is also the default, reads the store list and hides the delete
        // icon; any other value reads the user's list. "watchId" is a list index, not the face's
        // id, so an out-of-range value makes List.get throw.
        if (getIntent().getIntExtra("page", 0) == 0) {
            watch = WatchCenterUtil.getInstance(getApplicationContext()).getWatchStoreList().get(getIntent().getIntExtra("watchId", 0));
            toolbar.setIvRightVisibe(View.GONE);
        } else {
            watch = WatchCenterUtil.getInstance(getApplicationContext()).getMyWatchList().get(getIntent().getIntExtra("watchId", 0));

        }
        // The delete icon is also hidden when the formatted id starts with "8" or equals the face
        // currently set on the device.
        if (DigitalTrans.formatData("" + watch.getWatchId()).startsWith("8") || DigitalTrans.formatData("" + watch.getWatchId()).equals(WatchCenterUtil.currentWatchIdString)) {
            toolbar.setIvRightVisibe(View.GONE);
        }
        LogUtil.d(logTag, "当前：   ids: " + WatchCenterUtil.currentWatchIdString + " 详情：" + new Gson().toJson(watch));


        toolbar.setOnRightIconClickEvent(view -> showDeleteDialog(view));
        // The description prefers the current language and falls back to "en", but only when an
        // "en" entry exists. For example, local "de" with entries {en, zh} shows the en text. The
        // title follows the same order; if neither key exists, the toolbar keeps its layout title.
        if (watch.getName() != null) {
            String local = Utils.getCurrentLanguage(getApplicationContext());
            if (watch.getDescribe() != null && watch.getDescribe().containsKey("en")) {
                if (watch.getDescribe().containsKey(local))
                    txtDetail.setText(watch.getDescribe().get(local).toString());
                else
                    txtDetail.setText(watch.getDescribe().get("en").toString());
            }
            if (watch.getName().containsKey(local))
                toolbar.setTitle(watch.getName().get(local).toString());
            else if (watch.getName().containsKey("en"))
                toolbar.setTitle(watch.getName().get("en").toString());
        }
        txtSize.setText(watch.getSize() + "KB");
        txtDownNum.setText(watch.getDownloadNum() + "");
        toolbar.setOnLeftIconClickEvent(view -> onBackClick(view));

        // The default face image serves both as the placeholder and as the error image.
        BitmapUtil.loadBitmap(getApplicationContext(), watch.getPreview(), R.mipmap.defultwatch, R.mipmap.defultwatch, ivPic);

        // Registered before the first updateButtonState so that progress reported by the SDK keeps
        // updating this button.
        HardSdk.getInstance().registerHardSdkCallback(sdkCallback);
        updateButtonState();
    }


    /**
     * Picks the button's text, progress and click action. A face whose formatted id starts with
     * "0" and whose local folder is empty gets the download action. Every other face gets the
     * set-watch action. The face being transferred shows its percentage, for example "40%" with
     * the bar at 40, and shows the current-watch text once progress reaches 100. The current face
     * shows 100, and any other face shows 0.
     */
    void updateButtonState() {
        // The face being transferred also hides the delete icon.
        if (watch.getWatchId().equals(WatchCenterUtil.transterM5WatchId)) {
            toolbar.setIvRightVisibe(View.GONE);
        }
        // Both branches below replace this text; in the download branch only the progress of 100
        // set here survives.
        if (DigitalTrans.formatData("" + watch.getWatchId()).equals(WatchCenterUtil.currentWatchIdString)) {
            progressBar.setProgress(100);
            progressBar.setCurrentText(getString(R.string.currentWatch));
        }

        if (DigitalTrans.formatData("" + watch.getWatchId()).startsWith("0") && FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
            progressBar.setCurrentText(getString(R.string.download));
            progressBar.setOnClickListener(view -> startDownload(view));

        } else {
            progressBar.setCurrentText(getString(R.string.setWatch));
            progressBar.setOnClickListener(view -> onSetWatchClick(view));
            if (watch.getWatchId().equals(WatchCenterUtil.transterM5WatchId)) {
                progressBar.setCurrentText(WatchCenterUtil.progress + "%");
                progressBar.setProgress(WatchCenterUtil.progress);
                if (WatchCenterUtil.progress == 100) {
                    progressBar.setProgress(100);
                    progressBar.setCurrentText(getString(R.string.currentWatch));
                }
            } else if (DigitalTrans.formatData("" + watch.getWatchId()).equals(WatchCenterUtil.currentWatchIdString)) {
                progressBar.setProgress(100);
                progressBar.setCurrentText(getString(R.string.currentWatch));
            } else {
                progressBar.setProgress(0);
            }

        }
    }

    /**
     * Flowable.just(0) carries a dummy value only so that downloadWatchFile runs on an io thread.
     * Its path is delivered on the main thread to unzipAndInstall, and any exception goes to
     * onDownloadError.
     */
    private void startDownload(View view) {

        progressBar.setCurrentText(getString(R.string.downloading));
        disposables.add(Flowable.just(0).map(integer -> downloadWatchFile(integer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> unzipAndInstall(s), e -> onDownloadError(e)));


    }

    private void onDownloadError(Throwable e) throws Exception {
        progressBar.setCurrentText(getString(R.string.downloadFailed));
    }


    /**
     * The file name is the last path segment of the resource URL, so ".../faces/abc.zip" gives
     * "abc.zip". The file is downloaded only when the face's folder is empty, and the path is
     * returned when HttpDownloader returns 0. A null return makes RxJava 2's map signal a
     * NullPointerException, which reaches onDownloadError. A non-empty folder returns the path
     * without downloading.
     */
    private String downloadWatchFile(Integer integer) throws Exception {
        String fileName = watch.getResource().substring(watch.getResource().lastIndexOf("/") + 1);
        LogUtil.d(logTag, "fileName: " + fileName);
        if (FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
            int r = HttpDownloader.downloadFile(watch.getResource(), FileUtil.getWatchFilePath("" + watch.getId()) + "/", fileName);
            if(r==0){
                return FileUtil.getWatchFilePath("" + watch.getId()) + "/" + fileName;
            }else
                return null;
        } else {
            return FileUtil.getWatchFilePath("" + watch.getId()) + "/" + fileName;
        }


    }

    /**
     * When the folder is non-empty and the path names a file, the archive is unzipped on an io
     * thread and the result comes back on the main thread. When the folder is non-empty but the
     * path is not a file, the state is only refreshed and the event posted. An empty folder leads
     * to no change.
     */
    private void unzipAndInstall(String filePath) throws Exception {
        LogUtil.d(logTag, "filePath: " + filePath);
        if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId())) && FileUtil.isFile(filePath)) {
            String fileName = watch.getResource().substring(watch.getResource().lastIndexOf("/") + 1);
            DataRepo.getInstance(getApplicationContext()).unzipWatchFile(FileUtil.getWatchFilePath("" + watch.getId()), fileName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onUnzipSuccess(filePath, result),
                            error -> onUnzipError(filePath, error));
        } else if (!FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
            progressBar.setCurrentText(getString(R.string.setWatch));
            updateButtonState();
            EventBus.getDefault().post(new WatchStatusInchange());
        }

    }

    private void onUnzipError(String filePath, Throwable error) throws Exception {
        LogUtil.d(logTag, " 解压失败: " + filePath);
        progressBar.setCurrentText(getString(R.string.downloadFailed));
    }

    /**
     * Refreshes the button and notifies WatchStatusInchange subscribers, then reports the download
     * by the face's id. A failed report is only logged, and the Boolean result is not read.
     */
    private void onUnzipSuccess(String filePath, Boolean result) throws Exception {
        LogUtil.d(logTag, " 解压成功: " + filePath);
        progressBar.setCurrentText(getString(R.string.setWatch));
        updateButtonState();
        EventBus.getDefault().post(new WatchStatusInchange());
        DataRepo.getInstance(getApplicationContext()).reportWatchDownload(watch.getId()).subscribe(b -> onUnzipComplete(b),
                e -> LogUtil.d(logTag, "reportWatchDownload: " + e));


    }

    private static void onUnzipComplete(Boolean b) throws Exception {

    }

    /**
     * While another face is mid-transfer (a transfer id is set, progress is under 100 and the
     * device is connected), the user only gets a toast. Otherwise a face the device already holds
     * is selected with a command, and any other face has its files sent.
     */
    private void onSetWatchClick(View view) {
        if (!"-1".equals(WatchCenterUtil.transterM5WatchId) && WatchCenterUtil.progress < 100 && MyApplication.gConnect) {
            Utils.showToast(getApplicationContext(), getString(R.string.trans_watch));
        } else {
            if (WatchCenterUtil.watchHaveFace(watch.getWatchId())) {
                setWatchToDev(watch.getWatchId());
            } else
                transferWatch(watch.getId(), watch.getWatchId());
        }
    }


    /**
     * "-1" is the value that the SDK callback, onSetWatchClick and the store screen treat as "no
     * transfer running".
     */
    void resetTransferState() {
        WatchCenterUtil.progress = 0;
        WatchCenterUtil.transterM5WatchId = "-1";
        updateButtonState();
    }

    /**
     * Returns silently when the face is already current. The files are sent only when no transfer
     * is running, the device is connected and DFU is not busy. The shared fields are set before
     * sending, so the button shows "0%" at once, and the face is already marked current; SDK flag
     * 112 clears that mark again.
     */
    void transferWatch(int id, String watchId) {
        LogUtil.d(logTag, "transferWatch:  " + watchId + " id: " + id);
        if (!MyApplication.gConnect) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
            resetTransferState();
        } else {
            if (DigitalTrans.formatData("" + watchId).equals(WatchCenterUtil.currentWatchIdString))
                return;
            if (!MyApplication.gTransfer && MyApplication.gConnect && !SyncUtil.getInstance(getApplicationContext()).isDfuBusy()) {
                WatchCenterUtil.fileNum = FileUtil.getFileList(FileUtil.getWatchFilePath("" + id)).size();
                WatchCenterUtil.currentWatchIdString = DigitalTrans.formatData("" + watchId);
                WatchCenterUtil.transterM5WatchId = watchId;
                WatchCenterUtil.progress = 0;
                updateButtonState();
                List<File> fileList = FileUtil.getFileList(FileUtil.getWatchFilePath("" + id));
                HardSdk.getInstance().transferWatchFiles(fileList);
            } else if (!MyApplication.gConnect) {
                Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
            } else {
                Utils.showToast(getApplicationContext(), getString(R.string.trans_watch));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback from the shared SDK instance so that it no longer updates this
        // activity's views after destruction.
        HardSdk.getInstance().removeHardSdkCallback(sdkCallback);
        disposables.dispose();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * The positive button deletes the face; the negative button does nothing but close the dialog.
     */
    private void showDeleteDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.deleteWathch));

        builder.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
            deleteWatch(dialog, which);
        });

        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            onCancelClick(dialog, which);
        });

        builder.create().show();
    }

    /**
     * The command parameter is the formatted id reordered by reverseHexHighTwoLow, followed by
     * twenty '0' characters, and it is sent as ODM command "6b". After that the local folder and
     * the list entry are removed. Finishing waits 300 ms on the main thread.
     */
    private void deleteWatch(DialogInterface dialog, int which) {
        //删除表盘
        String deleteId = DigitalTrans.formatData("" + watch.getWatchId());
        deleteId = DigitalTrans.reverseHexHighTwoLow(deleteId);
        String param = deleteId + "00000000000000000000";
        HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("6b", param));

        FileUtil.deleteDir(FileUtil.getWatchFilePath("" + watch.getId()));
        WatchCenterUtil.getInstance(getApplicationContext()).removeMyWatchList(watch);
        EventBus.getDefault().post(new WatchStatusInchange());
        Flowable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                l -> onDeleteFinished(l)
        );
    }

    /**
     * When isSYdFactory is true, ODM command "67" with twenty-eight '0' characters is also sent
     * before the activity closes.
     */
    private void onDeleteFinished(Long b) throws Exception {
        if (Utils.isSYdFactory(getApplicationContext())) {
            String param = "0000000000000000000000000000";
            HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("67", param));
        }
        finish();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {

    }


    /**
     * Uses the same guards as transferWatch, but sends ODM command "68" with the reordered id and
     * twenty zeros instead of files. The face is marked current at once, while the transfer id and
     * progress stay unchanged.
     */
    private void setWatchToDev(String watchId) {
        LogUtil.d(logTag, "setWatchToDev " + watchId);
        if (!MyApplication.gConnect) {
            Utils.showToast(getApplicationContext(), getString(R.string.noconnected));
            resetTransferState();
        } else {
            if (DigitalTrans.formatData("" + watchId).equals(WatchCenterUtil.currentWatchIdString))
                return;
            if (!MyApplication.gTransfer && MyApplication.gConnect && !SyncUtil.getInstance(getApplicationContext()).isDfuBusy()) {
                String signwatchid = DigitalTrans.formatData("" + watchId);
                signwatchid = DigitalTrans.reverseHexHighTwoLow(signwatchid);
                HardSdk.getInstance().sendOdmCommand(DigitalTrans.getODMCommand("68", signwatchid + "00000000000000000000"));
                WatchCenterUtil.currentWatchIdString = DigitalTrans.formatData("" + watchId);
                EventBus.getDefault().post(new WatchStatusInchange());
                updateButtonState();
            } else
                Utils.showToast(getApplicationContext(), getString(R.string.trans_watch));

        }
    }

    /**
     * Shared SDK callback. Flags 19, 112, 117 and 111 are handled for any face; the remaining flags are
     * handled only while a transfer id other than "-1" is set.
     */
    SimpleIHardSdkCallback sdkCallback = new SimpleIHardSdkCallback() {

        // flag values are reported by the device SDK
        @Override
        public void onCallbackResult(int flag, boolean state, Object obj) {
            // Flags 19, 112 and 117 form one chain; only 112 returns early, after clearing the
            // current id as well as the transfer state.
            if (flag == 19)
                resetTransferState();
            else if (flag == 112) {
                // The watch rejected the face: it is not the current one after all.
                Utils.showToast(getApplicationContext(), getString(R.string.where_dfu_failed));
                WatchCenterUtil.currentWatchIdString = "";
                resetTransferState();
                return;
            }
            else if (flag == 117)
                updateButtonState();
            // When a transfer id is set, the chain below repeats this same update for 111.
            if (flag == 111) {
                WatchCenterUtil.progress = 100;
                updateButtonState();
            }
            if ("-1".equals(WatchCenterUtil.transterM5WatchId)) {
                return;
            }
            // A file count of 1 is read again from the shown face's folder; any other count set by
            // transferWatch is kept.
            if (WatchCenterUtil.fileNum == 1) {
                WatchCenterUtil.fileNum = FileUtil.getFileListSize(FileUtil.getWatchFilePath("" + watch.getId()));
            }
            LogUtil.d(logTag, " flag: " + flag + " obj:" + obj + " watchId: " + WatchCenterUtil.transterM5WatchId + " WatchCenterUtil.fileNum : " + WatchCenterUtil.fileNum+ " progress: " +WatchCenterUtil.progress) ;
            if (flag == 116) {
                // obj is taken as a count of files sent, and integer division rounds down: 2 of 5
                // gives 40, and 1 of 3 gives 33.
                WatchCenterUtil.progress = (int) obj * 100 / WatchCenterUtil.fileNum;
                updateButtonState();
            } else if (flag == 111) {
                WatchCenterUtil.progress = 100;
                updateButtonState();
            } else if (flag == 110) {
                // For flag 110, obj is used directly as the percentage.
                WatchCenterUtil.progress = (int) obj;
                updateButtonState();
            } else if (flag == 114) {
                // Progress goes back to 0, but the transfer id stays set, so the face still shows
                // as transferring.
                WatchCenterUtil.progress = 0;
                updateButtonState();
            } else if (flag == 117) {
                updateButtonState();
            }

        }

    };

}
