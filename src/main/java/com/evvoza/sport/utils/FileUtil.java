package com.evvoza.sport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evvoza.sport.app.MyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers. None of them throws: a failure is printed and reported by the return value.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * The folder of one downloaded watch face, under the app's external files.
     */
    public static String getWatchFilePath(String id) {
        return MyApplication.getAppContext().getExternalFilesDir("").getPath() + "/watch/" + id;
    }

    /**
     * The files (not folders) directly in a folder, sorted by name; empty when the folder is
     * missing.
     */
    public static List<File> getFileList(String path) {
        List<File> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                list.add(file);
            }
        }
        return list;
    }

    public static int getFileListSize(String path) {
        return getFileList(path).size();
    }

    public static boolean isDir(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * True when the folder is missing or holds nothing.
     */
    public static boolean isEmptyFileDir(String path) {
        String[] names = new File(path).list();
        return names == null || names.length == 0;
    }

    /**
     * Deletes a folder with everything in it.
     */
    public static boolean deleteDir(String path) {
        return deleteRecursively(new File(path));
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a picture written by share(); a null URI does nothing.
     */
    public static void deleteImageFile(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a file, creating the target's folder.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        return customBufferStreamCopy(new File(sourcePath), new File(targetPath));
    }

    /**
     * Copies a file through a buffer, creating the target's folder.
     */
    public static boolean customBufferStreamCopy(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new BufferedInputStream(new FileInputStream(source));
             OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the picture as name.png in the app's external cache and offers it to a share
     * target. Returns its content URI, for deleteImageFile once sharing is over, or null when
     * it could not be saved.
     */
    public static Uri share(Activity activity, Bitmap bitmap, String name) {
        File dir = new File(activity.getExternalCacheDir(), "share");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Uri uri = CropUtils.getUriForFile(activity, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
        return uri;
    }
}
