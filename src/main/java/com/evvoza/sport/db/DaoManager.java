/*
 * Lazily builds one greenDAO DaoMaster over the ruili.db database and caches a single DaoSession
 * from it. init must be called with a context before the first getDaoMaster or getDaoSession call,
 * because the open helper is created from that context. The helper's onUpgrade only logs, so a
 * schema version change leaves the existing tables as they are.
 */
package com.evvoza.sport.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvoza.sport.gen.DaoMaster;
import com.evvoza.sport.gen.DaoSession;

public class DaoManager {
    public static final String TAG = DaoManager.class.getSimpleName();

    private static MySQLiteOpenHelper helper;
    private static DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context context;


    private static volatile DaoManager instance;

    public static DaoManager getInstance() {
        if (instance == null) {
            synchronized (DaoManager.class) {
                if (instance == null) {
                    instance = new DaoManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Opens the database for writing on first use; helper and daoMaster are static, so all callers
     * share them.
     */
    public DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            helper = new MySQLiteOpenHelper(context, "ruili.db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;

    }


    /**
     * Builds the master if needed, then creates the session once; every later caller receives that
     * same session.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public static class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

        public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.e("upgrade", "upgrade run success");
        }
    }


}
