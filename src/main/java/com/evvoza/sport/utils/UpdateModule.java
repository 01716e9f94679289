/*
 * Runs an update offer as a chain: startSoftDownload shows the dialog, its update button calls
 * download, and a successful download calls install. The download runs on an I/O thread and its
 * result comes back on the main thread, so toasts and the installer start there. The singleton
 * keeps no state between offers.
 */
package com.evvoza.sport.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evvoza.sport.R;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Offers a new app version: a dialog with the version and its notes; on confirming, the package
 * is downloaded and handed to the system installer.
 */
public class UpdateModule {

    private static final String APK_MIME = "application/vnd.android.package-archive";
    private static UpdateModule instance;

    private UpdateModule() {
    }

    public static synchronized UpdateModule getInstance() {
        if (instance == null) {
            instance = new UpdateModule();
        }
        return instance;
    }

    /**
     * A forced update can be neither dismissed nor put off.
     */
    public void startSoftDownload(final Activity activity, int versionCode, String version, final String url,
                                  String desc, boolean force) {
        // The file name carries the version code, so version 42 is saved as update_42.apk and
        // different versions do not share a file.
        final String fileName = "update_" + versionCode + ".apk";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.utils_update_title, version))
                .setMessage(desc)
                .setCancelable(!force)
                .setPositiveButton(R.string.utils_update_now, (dialog, which) -> download(activity, url, fileName));
        // Only an optional update gets a later button, which just closes the dialog.
        if (!force) {
            builder.setNegativeButton(R.string.utils_update_later, null);
        }
        builder.show();
    }

    private void download(final Activity activity, final String url, final String fileName) {
        final File dir = activity.getExternalFilesDir("apk");
        // With no app-specific external storage there is nowhere to save the package, so only the
        // failure toast appears.
        if (dir == null) {
            Toast.makeText(activity, R.string.utils_update_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, R.string.utils_update_downloading, Toast.LENGTH_SHORT).show();
        Observable.fromCallable(() -> HttpDownloader.downloadFile(url, dir.getPath() + "/", fileName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                    // A result of 0 counts as success; any other code, or a thrown error, shows
                    // the failure toast.
                    if (code == 0) {
                        install(activity, new File(dir, fileName));
                    } else {
                        Toast.makeText(activity, R.string.utils_update_failed, Toast.LENGTH_SHORT).show();
                    }
                }, e -> Toast.makeText(activity, R.string.utils_update_failed, Toast.LENGTH_SHORT).show());
    }

    private void install(Activity activity, File apk) {
        // The package is handed over as a content URI, and the read grant lets the installer open
        // it.
        Uri uri = CropUtils.getUriForFile(activity, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
