/*
 * Converts between pictures, drawables and serialisable objects and Base64 text, and fetches a
 * picture over HTTP; no state is shared between calls. Drawables are flattened to a bitmap and
 * then go through convertIconToString, while byteToDrawable wraps the result of
 * convertStringToBitmap. The list methods reuse objectToString and stringToObject and only add a
 * type check on the way back.
 */
package com.evvoza.sport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Values kept as text in the settings: pictures as Base64 PNG, objects and lists as Base64 of
 * their Java serial form. Unreadable text gives null.
 */
public class Conversion {

    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap convertStringToBitmap(String text) {
        try {
            // Malformed Base64 throws IllegalArgumentException, caught below; bytes that decode
            // but are not an image make decodeByteArray return null.
            byte[] bytes = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Downloads a picture (blocking; call it off the main thread). */
    public static Bitmap returnBitMap(String url) {
        HttpURLConnection conn = null;
        try {
            // Each of the connect and read timeouts is ten seconds; any failure or a non-image
            // body gives null, and the finally block disconnects in every case.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** An app icon as Base64 PNG. */
    public static String drawableToByte(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is reused; any other drawable is drawn onto a new bitmap
        // of its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1,
            // so each side is raised to at least one pixel.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }
        return convertIconToString(bitmap);
    }

    public static Drawable byteToDrawable(String text) {
        if (text == null) {
            return null;
        }
        Bitmap bitmap = convertStringToBitmap(text);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }

    public static String objectToString(Object object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The inner try closes the stream before toByteArray is read, which flushes its
            // buffered data; a non-serialisable object throws NotSerializableException here and
            // yields null.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }

    public static Object stringToObject(String text) {
        if (text == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static <T> String listToString(List<T> list) {
        return objectToString(list);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> stringToList(String text) {
        Object object = stringToObject(text);
        // Text that decodes to something other than a List gives null instead of a
        // ClassCastException; the element type is not checked.
        return object instanceof List ? (List<T>) object : null;
    }
}
