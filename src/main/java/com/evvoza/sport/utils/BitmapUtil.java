package com.evvoza.sport.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews. The source may be an http(s) URL, a file path or file URI, a
 * content URI, or a picture encoded as Base64 text (the way avatars are stored). Loading runs on
 * a small thread pool and the result is set on the main thread, unless the view has been given
 * another source in the meantime (recycled list rows).
 */
public class BitmapUtil {

    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private BitmapUtil() {
    }

    /**
     * Shows placeholderRes at once, then the loaded picture, or errorRes when it cannot be had.
     */
    public static void loadBitmap(Context context, String url, int placeholderRes, int errorRes, ImageView imageView) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        load(context, url, errorRes, imageView);
    }

    /**
     * Loads the picture, leaving the view as it is when it cannot be had.
     */
    public static void loadBitmap(Context context, String url, ImageView imageView) {
        load(context, url, 0, imageView);
    }

    /**
     * Shows a drawable resource.
     */
    public static void loadBitmap(Context context, int resId, ImageView imageView) {
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    private static void load(Context context, final String source, final int errorRes, final ImageView imageView) {
        imageView.setTag(source);
        if (TextUtils.isEmpty(source)) {
            if (errorRes != 0) {
                imageView.setImageResource(errorRes);
            }
            return;
        }
        final Context appContext = context.getApplicationContext();
        executor.execute(() -> {
            final Bitmap bitmap = decode(appContext, source);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!source.equals(imageView.getTag())) {
                    return;
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                }
            });
        });
    }

    private static Bitmap decode(Context context, String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (source.startsWith("content://") || source.startsWith("file://")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                    return in == null ? null : BitmapFactory.decodeStream(in);
                }
            }
            if (source.startsWith("/")) {
                return BitmapFactory.decodeFile(source);
            }
            byte[] bytes = Base64.decode(source, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
