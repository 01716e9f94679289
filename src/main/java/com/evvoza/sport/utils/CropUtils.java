package com.evvoza.sport.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for files handed to the camera, the cropper or a share target.
 */
public class CropUtils {

    /** The FileProvider authority the manifest declares. */
    static final String AUTHORITY = "com.evvoza.sport.fileProvider";

    private CropUtils() {
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context.getApplicationContext(), AUTHORITY, file);
    }
}
