package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvoza.sport.entity.FunctionEntity;
import com.evvoza.sport.entity.LanguageFile;
import com.evvoza.sport.entity.LanguagePicture;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Per-device descriptions kept as JSON files under the app's external files:
 * config/function/&lt;device type&gt;.json (FunctionEntity: what the device supports),
 * config/language/&lt;device type&gt;.json (LanguageFile: the text fonts per language) and
 * config/language_picture/&lt;customer code&gt;.json (LanguagePicture: the language pictures).
 * A missing or unreadable file reads as null. It also remembers, per firmware name, whether the
 * user still wants to be told of its upgrades.
 */
public class LanguageFileUtils {

    private static LanguageFileUtils instance;

    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private LanguageFileUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("language_file", Context.MODE_PRIVATE);
    }

    public static synchronized LanguageFileUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new LanguageFileUtils(app);
        }
        return instance;
    }

    public FunctionEntity getFunction(String deviceType) {
        return read("function", deviceType, FunctionEntity.class);
    }

    public LanguageFile getFileLanguage(String deviceType) {
        return read("language", deviceType, LanguageFile.class);
    }

    public LanguagePicture getFileLanguagePicture(String customerCode) {
        return read("language_picture", customerCode, LanguagePicture.class);
    }

    /** Stores what the server answers for the device type, where getFunction reads it. */
    public void saveFunction(String deviceType, FunctionEntity function) {
        write("function", deviceType, function);
    }

    public void saveFileLanguage(String deviceType, LanguageFile languageFile) {
        write("language", deviceType, languageFile);
    }

    /** True until the user asks never to be told of this firmware again. */
    public boolean isNeedFirmWareTips(String firmwareName) {
        return sp.getBoolean("firm_tips_" + firmwareName, true);
    }

    public void setNeedFirmWareTips(String firmwareName, boolean need) {
        sp.edit().putBoolean("firm_tips_" + firmwareName, need).apply();
    }

    private void write(String folder, String name, Object value) {
        File root = context.getExternalFilesDir("");
        if (name == null || name.isEmpty() || root == null) {
            return;
        }
        File dir = new File(root, "config/" + folder);
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, name + ".json")), "UTF-8")) {
            gson.toJson(value, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private <T> T read(String folder, String name, Class<T> type) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        File root = context.getExternalFilesDir("");
        if (root == null) {
            return null;
        }
        File file = new File(root, "config/" + folder + "/" + name + ".json");
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, type);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
