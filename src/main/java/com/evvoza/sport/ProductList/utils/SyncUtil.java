package com.evvoza.sport.ProductList.utils;

import android.content.Context;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.AppArgs;

/**
 * The DFU state: which kind of file transfer to the watch is under way, 0 when none. It is kept
 * in AppArgs under "specify_dfu_state", where AppArgs.getSpecifyDfuState() reads it, so the
 * static setters and the instance methods see the same value.
 */
public class SyncUtil {

    static final String KEY_DFU_STATE = "specify_dfu_state";

    private static final int DFU_IDLE = 0;
    private static final int DFU_UI = 5;
    private static final int DFU_FIRM_UPGRADE = 6;
    private static final int DFU_LANGUAGE_TEXT = 7;
    private static final int DFU_LANGUAGE_PICTURE = 8;
    private static final int DFU_WATCH = 9;
    private static final int DFU_GPS = 12;

    private static SyncUtil instance;
    private final Context context;

    private SyncUtil(Context context) {
        this.context = context;
    }

    public static synchronized SyncUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SyncUtil(app);
        }
        return instance;
    }

    /** True while any transfer to the watch is under way. */
    public boolean isDfuBusy() {
        return getSyncState() != DFU_IDLE;
    }

    public void setDfuToIdle() {
        store(context, DFU_IDLE);
    }

    public int getSyncState() {
        return AppArgs.getInstance(context).getSpecifyDfuState();
    }

    public static int getSpecifyDfuState() {
        return AppArgs.getInstance(appContext()).getSpecifyDfuState();
    }

    public static void setDfuToUiState() {
        store(appContext(), DFU_UI);
    }

    public static void setDfuToFirmUpgradeState() {
        store(appContext(), DFU_FIRM_UPGRADE);
    }

    public static void setDfuToLanguageTextState() {
        store(appContext(), DFU_LANGUAGE_TEXT);
    }

    public static void setDfuToLanguagePictureState() {
        store(appContext(), DFU_LANGUAGE_PICTURE);
    }

    public static void setDfuToWatchState() {
        store(appContext(), DFU_WATCH);
    }

    public static void setDfuToGpsState() {
        store(appContext(), DFU_GPS);
    }

    /**
     * Ends the data sync, e.g. before a firmware upgrade takes the link.
     */
    public static void stopSync() {
        MyApplication.autoSyncEnabled = false;
    }

    private static void store(Context context, int state) {
        AppArgs.getInstance(context).setInt(KEY_DFU_STATE, state);
    }

    private static Context appContext() {
        return MyApplication.getAppContext();
    }
}
