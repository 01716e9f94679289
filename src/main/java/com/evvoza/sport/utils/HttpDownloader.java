/*
 * Downloads one URL into a file by streaming the body into a sibling .part file. The .part file is
 * renamed over the target only after the whole body is written, so a broken download leaves any
 * older copy in place.
 */
package com.evvoza.sport.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking file download; call it off the main thread.
 */
public class HttpDownloader {

    private static final int TIMEOUT_MS = 30000;

    private HttpDownloader() {
    }

    /**
     * Downloads url into dirPath + fileName (dirPath ends with "/"), replacing an older copy
     * only once the download is complete. Returns 0 on success and -1 on any failure.
     */
    public static int downloadFile(String url, String dirPath, String fileName) {
        File dir = new File(dirPath);
        dir.mkdirs();
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Any status but 200 fails before a byte is written, though the folder has already
            // been made.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // renameTo may not replace an existing file, so the old copy is removed first.
            if (target.exists() && !target.delete()) {
                return -1;
            }
            return part.renameTo(target) ? 0 : -1;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The half-written .part file is removed, so no partial body is left beside the
            // target.
            part.delete();
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
