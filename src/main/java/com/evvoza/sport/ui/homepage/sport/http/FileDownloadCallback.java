package com.evvoza.sport.ui.homepage.sport.http;

/**
 * Answers of one file download, all delivered on the main thread. onProgress gets the percent done
 * (0..100) and the file's length in bytes (-1 when the server does not say).
 */
public abstract class FileDownloadCallback<T> {

    public abstract void onDownLoadSuccess(T t);

    public abstract void onDownLoadFail(Throwable throwable);

    public abstract void onProgress(int progress, int total);
}
