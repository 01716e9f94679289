package com.evvoza.sport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvoza.sport.entity.WatchResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watch faces: the store list (filled by the store page from the server), the user's own faces
 * (kept in SharedPreferences) and the state of a face transfer, shared by the screens in static
 * fields.
 */
public class WatchCenterUtil {

    /** The face now set on the watch, in DigitalTrans.formatData form. */
    public static String currentWatchIdString = "";
    /** How many files the transfer under way sends; progress callbacks divide by it. */
    public static int fileNum = 1;
    /** Percent of the transfer under way. */
    public static int progress = 0;
    /** Id of the store face being transferred, "-1" when none. */
    public static String transterM5WatchId = "-1";
    /** Id of the custom face being transferred (10000 and up), -1 when none. */
    public static int transterWatchId = -1;

    private static WatchCenterUtil instance;

    private final Context context;
    private final SharedPreferences sp;
    private final Gson gson = new Gson();
    private final List<WatchResponse> storeList = new ArrayList<>();
    private List<WatchResponse> myList;

    private WatchCenterUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("watch_center", Context.MODE_PRIVATE);
    }

    public static synchronized WatchCenterUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new WatchCenterUtil(app);
        }
        return instance;
    }

    /**
     * The faces of the store, as last loaded; the store page fills this list in place.
     */
    public List<WatchResponse> getWatchStoreList() {
        return storeList;
    }

    /**
     * The user's faces: those kept from before, plus every store face whose files have been
     * downloaded since. The caller gets its own copy.
     */
    public synchronized List<WatchResponse> getMyWatchList() {
        List<WatchResponse> mine = loadMyList();
        boolean changed = false;
        for (WatchResponse watch : storeList) {
            if (indexOf(mine, watch.getId()) < 0 && !FileUtil.isEmptyFileDir(FileUtil.getWatchFilePath("" + watch.getId()))) {
                mine.add(watch);
                changed = true;
            }
        }
        if (changed) {
            save();
        }
        return new ArrayList<>(mine);
    }

    /**
     * Forgets one of the user's faces (matched by id).
     */
    public synchronized void removeMyWatchList(WatchResponse watch) {
        List<WatchResponse> mine = loadMyList();
        int index = indexOf(mine, watch.getId());
        if (index >= 0) {
            mine.remove(index);
            save();
        }
    }

    /**
     * Faces built into the watch (formatted id starting with "8") are chosen by command; they
     * need no files sent.
     */
    public static boolean watchHaveFace(String watchId) {
        return DigitalTrans.formatData("" + watchId).startsWith("8");
    }

    /** Folder where a custom face is put together before it is sent. */
    public static String getCustomTempWatchFilePath(Context context) {
        return folder(context, "customwatch/temp");
    }

    /** Folder of the custom face last sent to the watch. */
    public static String getCustomWatchFilePath(Context context) {
        return folder(context, "customwatch/current");
    }

    private static String folder(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(""), name);
        dir.mkdirs();
        return dir.getPath();
    }

    private List<WatchResponse> loadMyList() {
        if (myList == null) {
            myList = new ArrayList<>();
            String json = sp.getString("my_watch_list", null);
            if (json != null) {
                try {
                    List<WatchResponse> saved = gson.fromJson(json, new TypeToken<List<WatchResponse>>() {
                    }.getType());
                    if (saved != null) {
                        myList.addAll(saved);
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return myList;
    }

    private void save() {
        sp.edit().putString("my_watch_list", gson.toJson(myList)).apply();
    }

    private static int indexOf(List<WatchResponse> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }
}
