/*
 * Fetches url through HttpMethods on an io thread and copies the body into fileName plus ".tmp" in
 * dir, posting the percent to the main thread as it goes. It then renames the temporary file over
 * the target and hands that file to onDownLoadSuccess on the main thread. A failure in the
 * request, the copy or the rename reaches onDownLoadFail there instead.
 */
package com.evvoza.sport.ui.homepage.sport.http;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder, telling the callback the progress on the main thread. The file
 * is written under a ".tmp" name and takes its own name only once complete, so a file found under
 * its name is always whole.
 */
public class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();
    /**
     * Bound to the main looper, so progress posted from the io thread runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return instance;
    }

    /**
     * map runs on the io thread chosen by subscribeOn, so the whole copy happens off the main
     * thread; only the result and the error are switched back.
     */
    public void downloadFile(String url, String dir, String fileName, FileDownloadCallback<File> callback) {
        File target = new File(dir, fileName);
        HttpMethods.getInstance().download(url)
                .subscribeOn(Schedulers.io())
                .map(body -> writeFile(body, target, callback))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onDownLoadSuccess, callback::onDownLoadFail);
    }

    private File writeFile(ResponseBody body, File target, FileDownloadCallback<File> callback) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // For a.mp4 the bytes go to a.mp4.tmp first.
        File temp = new File(target.getPath() + ".tmp");
        long total = body.contentLength();
        boolean done = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    // 8192 of 16384 bytes read gives 50; integer division keeps the percent at a
                    // whole point until the next one is reached.
                    int percent = (int) (read * 100 / total);
                    // Only changes of the percent are posted, so the main thread gets at most 101.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(callback, percent, (int) total);
                    }
                }
            }
            // With no length known no percent can be worked out, so a single 100 with a total of
            // -1 is posted once the copy ends.
            if (total <= 0) {
                postProgress(callback, 100, -1);
            }
            done = true;
        } finally {
            body.close();
            // A copy broken by an exception leaves no partial .tmp file behind.
            if (!done) {
                temp.delete();
            }
        }
        // An older copy at the target is deleted first, so the rename can put the new file in its
        // place.
        if (target.exists()) {
            target.delete();
        }
        // The IOException thrown here reaches onDownLoadFail through the subscription's error
        // path.
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("cannot write " + target);
        }
        return target;
    }

    private void postProgress(FileDownloadCallback<File> callback, int percent, int total) {
        mainHandler.post(() -> callback.onProgress(percent, total));
    }
}
