package com.evvoza.sport.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * A small disk cache in the app's cache folder: one file per key, holding the time the entry
 * runs out followed by the value. An entry past that time reads as missing and its file is
 * deleted.
 */
public class ACache {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Object LOCK = new Object();

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
    }

    /**
     * Keeps a string for saveTime seconds.
     */
    public void put(String key, String value, int saveTime) {
        write(key, value.getBytes(UTF8), saveTime);
    }

    /**
     * Keeps a serialised object for saveTime seconds.
     */
    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, bytes.toByteArray(), saveTime);
    }

    /**
     * The string kept under key, or null when missing or run out.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF8);
    }

    /**
     * The object kept under key, or null when missing, run out or unreadable.
     */
    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, byte[] data, int saveTime) {
        long deadline = System.currentTimeMillis() + saveTime * 1000L;
        synchronized (LOCK) {
            dir.mkdirs();
            try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileOf(key)))) {
                out.writeLong(deadline);
                out.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private byte[] read(String key) {
        synchronized (LOCK) {
            File file = fileOf(key);
            if (!file.isFile()) {
                return null;
            }
            long deadline;
            byte[] data;
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                deadline = in.readLong();
                data = new byte[(int) file.length() - 8];
                in.readFully(data);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (System.currentTimeMillis() >= deadline) {
                file.delete();
                return null;
            }
            return data;
        }
    }

    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
