/*
 * Stores and reads the app's fitness records in SQLite, turning each table's rows into plain
 * entity objects such as StepInfos, SleepModel, HeartRateModel and ExerciseData, and back again.
 * Every method gets the database through db(), runs SQL with bound arguments, and closes any
 * cursor it opens in a finally block. The private read helpers walk a cursor into a list. Saves
 * either check whether a row exists and then update or insert, or delete the matching key and
 * insert again. List saves of sleep, heart rate, blood and temperature run inside one transaction,
 * so a list is written whole or not at all. Most tables are scoped by an account column, which
 * clearUserData and initUserData rewrite in bulk; the raw band and GPS tables have no account and
 * are wiped as a whole.
 */
package com.evvoza.sport.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvoza.sport.ProductNeed.entity.ExerciseDetailData;
import com.evvoza.sport.ProductNeed.entity.HeartRateModel;
import com.evvoza.sport.ProductNeed.entity.SleepModel;
import com.evvoza.sport.ProductNeed.entity.StepInfos;
import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.entity.BloodOxygen;
import com.evvoza.sport.entity.BloodPressure;
import com.evvoza.sport.entity.ExerciseData;
import com.evvoza.sport.entity.GPSData;
import com.evvoza.sport.entity.RampingEntity;
import com.evvoza.sport.entity.SingleCircleData;
import com.evvoza.sport.entity.TempModel;
import com.evvoza.sport.ui.mypage.test.Menstruation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lazily created singleton over the tables of DBOpenHelper ("db_hard"). Dates are "yyyy-MM-dd",
 * times "yyyy-MM-dd HH:mm:ss"; maps and arrays are kept as Gson JSON text. Rows of one account
 * are keyed by account plus date (or time), and every save of such a row replaces the row.
 */
public class SqlHelper {
    /**
     * The one shared instance: null until the first getInstance call, and null again after reset.
     */
    private static SqlHelper instance;
    /**
     * One Gson serves every JSON column: the hourly step map, the heart trend map and the three
     * int arrays of sleep. A Gson instance is thread-safe, so sharing it across callers needs no
     * locking.
     */
    private final Gson gson = new Gson();

    /**
     * Tables holding an account column: cleared on logout and re-keyed by initUserData.
     */
    private static final String[] ACCOUNT_TABLES = {"stepinfo", "heartRateinfo", "sleepinfo", "sleepactivity",
            "exerciseinfo", "circleinfo", "tendatainfo", "sportinfo", "onedatainfo", "exerciseDetaiInfo",
            "stravaDataTable", "menstruation", "bloodinfo", "oxygeninfo", "tempinfo", "realtempinfo",
            "yetempinfo", "fitnessTable"};

    /**
     * Raw band data without an account column, which belongs to the signed-in user as well.
     */
    private static final String[] RAW_TABLES = {"odmSleepTable", "gpsinfo", "gpsTempTable"};

    private SqlHelper() {
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * separate instances. Every later call returns the same object until reset clears it.
     */
    public static synchronized SqlHelper getInstance() {
        if (instance == null) {
            instance = new SqlHelper();
        }
        return instance;
    }

    /**
     * Drops the singleton; the next getInstance builds a new one.
     */
    public static synchronized void reset() {
        // Callers that still hold the old instance keep working. Its only state is the Gson, and
        // the database is fetched from DBOpenHelper on every call.
        instance = null;
    }

    /**
     * The handle is fetched again for each operation rather than cached. Methods that run several
     * statements keep it in a local first, so that begin, the statements and end of a transaction
     * all go to one handle.
     */
    private static SQLiteDatabase db() {
        return DBOpenHelper.getInstance().getWritableDb();
    }

    /**
     * Expects a "select count(*)" query, which yields exactly one row. The result is true only
     * when that count is above zero: one matching row gives true, zero gives false. The cursor is
     * closed even when reading throws.
     */
    private static boolean exists(SQLiteDatabase db, String sql, String[] args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes the rows of the signed-in account in every table that has an account column, and
     * all raw band data (sleep bytes, GPS points). Runs on logout.
     */
    public static void clearUserData() {
        // The whole logout cleanup is one transaction. If any delete fails, endTransaction runs
        // without setTransactionSuccessful, and every table is rolled back together.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (String table : ACCOUNT_TABLES) {
                // Only rows whose account equals MyApplication.account are removed; rows under
                // another account or under "visitor" stay. Table names come from the fixed array,
                // so they are concatenated into the SQL, while the account itself is bound.
                db.execSQL("delete from " + table + " where account=?", new Object[]{MyApplication.account});
            }
            for (String table : RAW_TABLES) {
                // There is no where clause, so these tables lose every row, whoever recorded it.
                db.execSQL("delete from " + table);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * First registration: the rows recorded as "visitor" move to the new account.
     */
    public void initUserData(String userId) {
        // The same all-or-nothing transaction as clearUserData, so a failure leaves every table
        // still holding its "visitor" rows.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (String table : ACCOUNT_TABLES) {
                // Only "visitor" rows are relabelled, and rows already stored under userId are
                // left as they are. RAW_TABLES are not touched because they have no account
                // column.
                db.execSQL("update " + table + " set account=? where account=?", new Object[]{userId, "visitor"});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- odmSleepTable

    /**
     * The raw sleep hex of a day, or "" when none is stored (callers append to it).
     */
    public static String getSleepData(String date) {
        // The lookup is keyed by date alone, because this table has no account column.
        Cursor cursor = db().rawQuery("select sleepData from odmSleepTable where date=?", new String[]{date});
        try {
            // A row whose sleepData is NULL counts the same as no row, so callers always get a
            // non-null string to append to.
            if (cursor.moveToNext() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return "";
    }

    /**
     * Keeps one row per date: when the count query finds a row it is updated, otherwise one is
     * inserted. The check and the write are separate statements, outside any transaction.
     */
    public static void saveSleepData(String date, String sleepData) {
        SQLiteDatabase db = db();
        if (exists(db, "select count(*) from odmSleepTable where date=?", new String[]{date})) {
            db.execSQL("update odmSleepTable set sleepData=? where date=?", new Object[]{sleepData, date});
        } else {
            db.execSQL("insert into odmSleepTable(date,sleepData) values(?,?)", new Object[]{date, sleepData});
        }
    }

    // ---------------------------------------------------------------- stepinfo

    /**
     * The day's row, or a blank StepInfos of that account and day when there is none.
     */
    public StepInfos getStepInfos(String account, String date) {
        // At most one row is expected per account and day, since saveStepInfos updates an existing
        // row. If more rows were present, the first one the query returns would be used.
        List<StepInfos> list = readStepInfos(db().rawQuery("select * from stepinfo where account=? and dates=?",
                new String[]{account, date}));
        if (list.size() > 0) {
            return list.get(0);
        }
        // The blank object carries only account and dates. After its counters are filled,
        // saveStepInfos inserts it as that day's row.
        StepInfos stepInfos = new StepInfos();
        stepInfos.account = account;
        stepInfos.dates = date;
        return stepInfos;
    }

    /**
     * Days from startDate to endDate, both included, oldest first.
     */
    public List<StepInfos> getStepInfos(String account, String startDate, String endDate) {
        // Dates in "yyyy-MM-dd" sort as text in the same order as in time, so these text bounds
        // pick whole days. A date in any other format is placed only by its text order.
        return readStepInfos(db().rawQuery("select * from stepinfo where account=? and dates>=? and dates<=? order by dates asc",
                new String[]{account, startDate, endDate}));
    }

    public int getTotalCalories(String account, String startDate, String endDate) {
        // Uses the same text-ordered day range as getStepInfos. An aggregate without group by
        // returns one row even when no day matches, and sum() is then NULL.
        Cursor cursor = db().rawQuery("select sum(calories) from stepinfo where account=? and dates>=? and dates<=?",
                new String[]{account, startDate, endDate});
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Inserts or replaces the row of stepInfos.account and stepInfos.dates.
     */
    public void saveStepInfos(StepInfos stepInfos) {
        SQLiteDatabase db = db();
        // The hourly map is stored as JSON text, so {8=1200, 9=300} becomes {"8":1200,"9":300}. A
        // null map stays SQL NULL, and readStepInfos then leaves the field unset.
        String hourInfo = stepInfos.stepOneHourInfo == null ? null : gson.toJson(stepInfos.stepOneHourInfo);
        // Existence is checked on account and dates together, so the same day under two accounts
        // gives two separate rows.
        if (exists(db, "select count(*) from stepinfo where account=? and dates=?", new String[]{stepInfos.account, stepInfos.dates})) {
            // The update writes every stored column except the two key columns, so the saved
            // object fully overwrites that day.
            db.execSQL("update stepinfo set step=?,calories=?,distance=?,stepOneHourInfo=?,isUpLoad=?,sportDuration=?,targetStep=? where account=? and dates=?",
                    new Object[]{stepInfos.step, stepInfos.calories, stepInfos.distance, hourInfo, stepInfos.isUpLoad,
                            stepInfos.sportDuration, stepInfos.targetStep, stepInfos.account, stepInfos.dates});
        } else {
            db.execSQL("insert into stepinfo(account,dates,step,calories,distance,stepOneHourInfo,isUpLoad,sportDuration,targetStep) values(?,?,?,?,?,?,?,?,?)",
                    new Object[]{stepInfos.account, stepInfos.dates, stepInfos.step, stepInfos.calories, stepInfos.distance,
                            hourInfo, stepInfos.isUpLoad, stepInfos.sportDuration, stepInfos.targetStep});
        }
    }

    /**
     * Columns are read by name, so their order in the table does not matter. Each name must exist,
     * though: getColumnIndex gives -1 for a missing column, and the getter then fails. The cursor
     * is closed even on a parse error.
     */
    private List<StepInfos> readStepInfos(Cursor cursor) {
        List<StepInfos> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                StepInfos stepInfos = new StepInfos();
                stepInfos.account = cursor.getString(cursor.getColumnIndex("account"));
                stepInfos.dates = cursor.getString(cursor.getColumnIndex("dates"));
                stepInfos.step = cursor.getInt(cursor.getColumnIndex("step"));
                stepInfos.calories = cursor.getInt(cursor.getColumnIndex("calories"));
                stepInfos.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                String hourInfo = cursor.getString(cursor.getColumnIndex("stepOneHourInfo"));
                if (hourInfo != null) {
                    // Gson writes map keys as JSON strings. The TypeToken with Integer keys turns
                    // them back into numbers, and LinkedHashMap keeps the hours in the order they
                    // were stored.
                    stepInfos.stepOneHourInfo = gson.fromJson(hourInfo, new TypeToken<LinkedHashMap<Integer, Integer>>() {
                    }.getType());
                }
                stepInfos.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                stepInfos.sportDuration = cursor.getInt(cursor.getColumnIndex("sportDuration"));
                stepInfos.targetStep = cursor.getInt(cursor.getColumnIndex("targetStep"));
                list.add(stepInfos);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- sleepinfo

    /**
     * The sleep that ended on date (the wake day), or a blank SleepModel of that account and day.
     */
    public SleepModel getSleepModel(String account, String date) {
        // Uses the same first-row rule as getStepInfos; saveSleepModels keeps one row per account
        // and date.
        List<SleepModel> list = readSleepModels(db().rawQuery("select * from sleepinfo where account=? and date=?",
                new String[]{account, date}));
        if (list.size() > 0) {
            return list.get(0);
        }
        SleepModel sleepModel = new SleepModel();
        sleepModel.account = account;
        sleepModel.date = date;
        return sleepModel;
    }

    /**
     * Days from startDate to endDate, both included, oldest first.
     */
    public List<SleepModel> getSleepModels(String account, String startDate, String endDate) {
        // Uses the same text-ordered "yyyy-MM-dd" bounds as the step range, applied to the wake
        // day.
        return readSleepModels(db().rawQuery("select * from sleepinfo where account=? and date>=? and date<=? order by date asc",
                new String[]{account, startDate, endDate}));
    }

    /**
     * Each model replaces the row of its account and date.
     */
    public void saveSleepModels(List<SleepModel> sleepModels) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (SleepModel m : sleepModels) {
                // Delete then insert replaces the day's row. If one list holds two models with the
                // same account and date, only the later one is kept.
                db.execSQL("delete from sleepinfo where account=? and date=?", new Object[]{m.account, m.date});
                // The three arrays go in as JSON, so int[]{5,10} is stored as "[5,10]". Null
                // arrays stay SQL NULL, and intArray turns them back into null.
                db.execSQL("insert into sleepinfo(account,date,lightTime,deepTime,totalTime,duraionTimeArray,timePointArray,sleepStatusArray,soberTime,soberNum,sleepStatus,isUpLoad) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{m.account, m.date, m.lightTime, m.deepTime, m.totalTime, toJson(m.duraionTimeArray),
                                toJson(m.timePointArray), toJson(m.sleepStatusArray), m.soberTime, m.soberNum, m.sleepStatus, m.isUpLoad});
            }
            // This is reached only after every model is written. An exception skips it, and
            // endTransaction then rolls back the whole list.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private String toJson(Object value) {
        // Keeps a null field as SQL NULL rather than the JSON text "null", which lets the readers
        // test the column for null.
        return value == null ? null : gson.toJson(value);
    }

    private int[] intArray(Cursor cursor, String column) {
        // The inverse of toJson for int arrays: a NULL column gives null, and text such as
        // "[5,10]" gives int[]{5,10}.
        String json = cursor.getString(cursor.getColumnIndex(column));
        return json == null ? null : gson.fromJson(json, int[].class);
    }

    /**
     * Same by-name mapping as readStepInfos, with the three arrays decoded by intArray; the cursor
     * is closed in finally.
     */
    private List<SleepModel> readSleepModels(Cursor cursor) {
        List<SleepModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                SleepModel m = new SleepModel();
                m.account = cursor.getString(cursor.getColumnIndex("account"));
                m.date = cursor.getString(cursor.getColumnIndex("date"));
                m.lightTime = cursor.getInt(cursor.getColumnIndex("lightTime"));
                m.deepTime = cursor.getInt(cursor.getColumnIndex("deepTime"));
                m.totalTime = cursor.getInt(cursor.getColumnIndex("totalTime"));
                m.duraionTimeArray = intArray(cursor, "duraionTimeArray");
                m.timePointArray = intArray(cursor, "timePointArray");
                m.sleepStatusArray = intArray(cursor, "sleepStatusArray");
                m.soberTime = cursor.getInt(cursor.getColumnIndex("soberTime"));
                m.soberNum = cursor.getInt(cursor.getColumnIndex("soberNum"));
                m.sleepStatus = cursor.getInt(cursor.getColumnIndex("sleepStatus"));
                m.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- heartRateinfo

    /**
     * The readings of one day, oldest first; empty when there are none.
     */
    public List<HeartRateModel> queryHeartRates(String account, String date) {
        // testMomentTime is "yyyy-MM-dd HH:mm:ss", and substr(...,1,10) takes its first ten
        // characters, the day. So date must be a bare "yyyy-MM-dd" to match, and ordering the full
        // value as text gives time-of-day order.
        return readHeartRates(db().rawQuery("select * from heartRateinfo where account=? and substr(testMomentTime,1,10)=? order by testMomentTime asc",
                new String[]{account, date}));
    }

    /**
     * Readings from startDate to endDate (days, both included), oldest first.
     */
    public List<HeartRateModel> queryHeartRates(String account, String startDate, String endDate) {
        // Both bounds compare against the day part only, so endDate includes readings up to the
        // last second of that day.
        return readHeartRates(db().rawQuery("select * from heartRateinfo where account=? and substr(testMomentTime,1,10)>=? and substr(testMomentTime,1,10)<=? order by testMomentTime asc",
                new String[]{account, startDate, endDate}));
    }

    /**
     * The manual tests of one day (rows with a test duration), newest first.
     */
    public List<HeartRateModel> queryOnlineHeartRates(String account, String date) {
        // durationTime>0 also leaves out rows where the column is NULL, because a comparison with
        // NULL is never true in SQL.
        return readHeartRates(db().rawQuery("select * from heartRateinfo where account=? and substr(testMomentTime,1,10)=? and durationTime>0 order by testMomentTime desc",
                new String[]{account, date}));
    }

    /**
     * Each reading replaces the row of its account and testMomentTime.
     */
    public void saveHeartRates(List<HeartRateModel> heartRates) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (HeartRateModel m : heartRates) {
                // The key is the account plus the full reading time, so a second reading at the
                // same second replaces the first.
                db.execSQL("delete from heartRateinfo where account=? and testMomentTime=?", new Object[]{m.account, m.testMomentTime});
                // heartTrendMap goes through toJson: a null map stays NULL, and readHeartRates
                // then skips decoding it.
                db.execSQL("insert into heartRateinfo(account,currentRate,durationTime,testMomentTime,heartTrendMap,running,isUpLoad) values(?,?,?,?,?,?,?)",
                        new Object[]{m.account, m.currentRate, m.durationTime, m.testMomentTime, toJson(m.heartTrendMap), m.running, m.isUpLoad});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the readings from startTime to endTime, both included.
     */
    public void deleteHeartRates(String account, String startTime, String endTime) {
        // Full time strings are compared as text, so both bounds must be "yyyy-MM-dd HH:mm:ss". A
        // bare day used as endTime sorts before every time of that day, which would leave that
        // day's readings out.
        db().execSQL("delete from heartRateinfo where account=? and testMomentTime>=? and testMomentTime<=?",
                new Object[]{account, startTime, endTime});
    }

    private List<HeartRateModel> readHeartRates(Cursor cursor) {
        List<HeartRateModel> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                HeartRateModel m = new HeartRateModel();
                m.account = cursor.getString(cursor.getColumnIndex("account"));
                m.currentRate = cursor.getInt(cursor.getColumnIndex("currentRate"));
                m.durationTime = cursor.getInt(cursor.getColumnIndex("durationTime"));
                m.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                String trend = cursor.getString(cursor.getColumnIndex("heartTrendMap"));
                if (trend != null) {
                    // Decoded into a map with Integer keys, the same way as the hourly step map.
                    m.heartTrendMap = gson.fromJson(trend, new TypeToken<LinkedHashMap<Integer, Integer>>() {
                    }.getType());
                }
                m.running = cursor.getInt(cursor.getColumnIndex("running"));
                m.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- bloodinfo

    /**
     * The readings of one day, oldest first.
     */
    public List<BloodPressure> queryBloodPressures(String account, String date) {
        // Uses the same day filter on the first ten characters of testMomentTime as
        // queryHeartRates.
        Cursor cursor = db().rawQuery("select * from bloodinfo where account=? and substr(testMomentTime,1,10)=? order by testMomentTime asc",
                new String[]{account, date});
        List<BloodPressure> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                BloodPressure m = new BloodPressure();
                m.account = cursor.getString(cursor.getColumnIndex("account"));
                m.systolicPressure = cursor.getInt(cursor.getColumnIndex("systolicPressure"));
                m.diastolicPressure = cursor.getInt(cursor.getColumnIndex("diastolicPressure"));
                m.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                m.online = cursor.getInt(cursor.getColumnIndex("online"));
                m.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Band sync: each reading replaces the row of its account and testMomentTime.
     */
    public void saveBloodPressures(List<BloodPressure> list) {
        // Passing true makes writeBloodPressures delete any row at the same account and time
        // before inserting, so a reading synced twice is not stored twice.
        writeBloodPressures(list, true);
    }

    /**
     * Manual tests: each reading is added as a new row.
     */
    public void insertBloodPressures(List<BloodPressure> list) {
        // Passing false skips the delete, so two tests at the same second are both kept and
        // queryBloodPressures returns both.
        writeBloodPressures(list, false);
    }

    private void writeBloodPressures(List<BloodPressure> list, boolean replace) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (BloodPressure m : list) {
                // Each reading's delete and insert run inside the list's single transaction, so a
                // failure anywhere rolls back every reading of the call.
                if (replace) {
                    db.execSQL("delete from bloodinfo where account=? and testMomentTime=?", new Object[]{m.account, m.testMomentTime});
                }
                db.execSQL("insert into bloodinfo(account,systolicPressure,diastolicPressure,testMomentTime,online,isUpLoad) values(?,?,?,?,?,?)",
                        new Object[]{m.account, m.systolicPressure, m.diastolicPressure, m.testMomentTime, m.online, m.isUpLoad});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- oxygeninfo

    /**
     * The readings of one day, oldest first.
     */
    public List<BloodOxygen> queryBloodOxygens(String account, String date) {
        // Uses the same day filter and oldest-first order as queryBloodPressures.
        Cursor cursor = db().rawQuery("select * from oxygeninfo where account=? and substr(testMomentTime,1,10)=? order by testMomentTime asc",
                new String[]{account, date});
        List<BloodOxygen> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                BloodOxygen m = new BloodOxygen();
                m.account = cursor.getString(cursor.getColumnIndex("account"));
                m.oxygen = cursor.getInt(cursor.getColumnIndex("oxygen"));
                m.testMomentTime = cursor.getString(cursor.getColumnIndex("testMomentTime"));
                m.online = cursor.getInt(cursor.getColumnIndex("online"));
                m.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(m);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Band sync: each reading replaces the row of its account and testMomentTime.
     */
    public void saveBloodOxygens(List<BloodOxygen> list) {
        writeBloodOxygens(list, true);
    }

    /**
     * Manual tests: each reading is added as a new row.
     */
    public void insertBloodOxygens(List<BloodOxygen> list) {
        writeBloodOxygens(list, false);
    }

    /**
     * Mirrors writeBloodPressures for oxygeninfo: replace decides whether a row of the same
     * account and time is deleted before the insert.
     */
    private void writeBloodOxygens(List<BloodOxygen> list, boolean replace) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (BloodOxygen m : list) {
                if (replace) {
                    db.execSQL("delete from oxygeninfo where account=? and testMomentTime=?", new Object[]{m.account, m.testMomentTime});
                }
                db.execSQL("insert into oxygeninfo(account,oxygen,testMomentTime,online,isUpLoad) values(?,?,?,?,?)",
                        new Object[]{m.account, m.oxygen, m.testMomentTime, m.online, m.isUpLoad});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- temperatures

    /**
     * Body temperatures (the measured ones) go to realtempinfo.
     */
    public void saveBodyTemps(List<TempModel> list) {
        saveTemps("realtempinfo", list);
    }

    /**
     * Wrist temperatures go to tempinfo.
     */
    public void saveWristTemps(List<TempModel> list) {
        saveTemps("tempinfo", list);
    }

    /**
     * Armpit temperatures (the readings taken on the temperature page) go to yetempinfo.
     */
    public void saveArmpitTemps(List<TempModel> list) {
        saveTemps("yetempinfo", list);
    }

    /**
     * The rows of a temperature table (tempinfo, realtempinfo or yetempinfo) not uploaded yet,
     * oldest first.
     */
    public List<TempModel> queryUnuploadedTemps(String table, String account) {
        List<TempModel> list = new ArrayList<>();
        // The table name is concatenated into the SQL, so it has to be one of the three fixed
        // names; only the account is bound. The isUpLoad test treats a NULL flag the same as 0,
        // and any other value counts as uploaded.
        Cursor cursor = db().rawQuery("select temps,testMomentTime from " + table
                + " where account=? and (isUpLoad is null or isUpLoad=0) order by testMomentTime asc", new String[]{account});
        try {
            while (cursor.moveToNext()) {
                TempModel t = new TempModel();
                // account comes from the argument rather than a column. setTempsUploaded later
                // uses that value to find the same rows.
                t.account = account;
                // Columns are read by position: 0 and 1 follow the select list, temps then
                // testMomentTime.
                t.temps = cursor.getFloat(0);
                t.testMomentTime = cursor.getString(1);
                list.add(t);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Marks the given rows of a temperature table uploaded.
     */
    public void setTempsUploaded(String table, List<TempModel> list) {
        // Meant to follow queryUnuploadedTemps on the same table and list once they are uploaded.
        // Each row is matched by account and time in its own statement, and a row with no match is
        // left as it is.
        for (TempModel m : list) {
            db().execSQL("update " + table + " set isUpLoad=1 where account=? and testMomentTime=?", new Object[]{m.account, m.testMomentTime});
        }
    }

    private void saveTemps(String table, List<TempModel> list) {
        // Shared by the three temperature savers, which differ only in the table name. Each
        // reading replaces the row of its account and time, and the whole list runs in one
        // transaction.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (TempModel m : list) {
                db.execSQL("delete from " + table + " where account=? and testMomentTime=?", new Object[]{m.account, m.testMomentTime});
                db.execSQL("insert into " + table + "(account,temps,testMomentTime,isUpLoad) values(?,?,?,?)",
                        new Object[]{m.account, m.temps, m.testMomentTime, m.isUpLoad});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- exerciseinfo

    /**
     * The exercise that started at date ("yyyy-MM-dd HH:mm:ss"), or null.
     */
    public ExerciseData getExerciseData(String account, String date) {
        // date here is the start time including seconds, so the lookup is an exact text match on
        // the full value.
        List<ExerciseData> list = readExercises(db().rawQuery("select * from exerciseinfo where account=? and date=?",
                new String[]{account, date}));
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * The latest shown exercise, or null.
     */
    public ExerciseData getLatestExerciseData(String account) {
        // Takes a page of one row from offset 0 of the newest-first list, so hidden exercises are
        // skipped.
        List<ExerciseData> list = queryExerciseWithPage(account, 0, 1);
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Shown exercises (not deleted from the list), newest first, size rows from offset.
     */
    public List<ExerciseData> queryExerciseWithPage(String account, int offset, int size) {
        // limit and offset are bound as text, and SQLite turns them into numbers; page three at
        // ten rows a page is offset 20, size 10. A show of NULL counts as shown, so rows with no
        // flag still appear.
        return readExercises(db().rawQuery("select * from exerciseinfo where account=? and (show is null or show<>0) order by date desc limit ? offset ?",
                new String[]{account, String.valueOf(size), String.valueOf(offset)}));
    }

    /**
     * All shown exercises, newest first.
     */
    public List<ExerciseData> queryAllExercise(String account) {
        return readExercises(db().rawQuery("select * from exerciseinfo where account=? and (show is null or show<>0) order by date desc",
                new String[]{account}));
    }

    /**
     * Inserts a new exercise as shown, or updates the stored one of the same account and date
     * (its show flag kept, so a re-sync does not bring back a deleted exercise).
     */
    public void saveExerciseData(ExerciseData e) {
        SQLiteDatabase db = db();
        // The key is the account plus the start time, the same pair the update and getExerciseData
        // use.
        if (exists(db, "select count(*) from exerciseinfo where account=? and date=?", new String[]{e.account, e.date})) {
            // The set list leaves out show and the two key columns; every other stored column is
            // overwritten from e.
            db.execSQL("update exerciseinfo set step=?,distance=?,calories=?,haiba=?,type=?,circles=?,duration=?,latLngs=?,screenShortPath=?,target=?,isUpLoad=?,platform=?,haveDetailExercise=?,haveGpsMap=?,haveSingleData=?,detailDeviceType=?,avgHeart=?,pauseTime=? where account=? and date=?",
                    new Object[]{e.step, e.distance, e.calories, e.haiba, e.type, e.circles, e.duration, e.latLngs, e.screenShortPath,
                            e.target, e.isUpLoad, e.platform, e.haveDetailExercise, e.haveGpsMap, e.haveSingleData,
                            e.detailDeviceType, e.avgHeart, e.pauseTime, e.account, e.date});
        } else {
            // show is written as 1, so a newly stored exercise appears in the lists straight away.
            db.execSQL("insert into exerciseinfo(account,date,step,distance,calories,haiba,type,circles,duration,latLngs,screenShortPath,target,isUpLoad,show,platform,haveDetailExercise,haveGpsMap,haveSingleData,detailDeviceType,avgHeart,pauseTime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{e.account, e.date, e.step, e.distance, e.calories, e.haiba, e.type, e.circles, e.duration,
                            e.latLngs, e.screenShortPath, e.target, e.isUpLoad, 1, e.platform, e.haveDetailExercise,
                            e.haveGpsMap, e.haveSingleData, e.detailDeviceType, e.avgHeart, e.pauseTime});
        }
    }

    /**
     * Writes the stored exercise of the same account and date back, show flag included (0 hides
     * it from the lists). Nothing happens when there is no such row.
     */
    public void updateExercise(ExerciseData e) {
        // Unlike saveExerciseData, this writes show from e. An exercise read back, given show 0
        // and passed here vanishes from queryExerciseWithPage and queryAllExercise, but
        // getExerciseData still finds it.
        db().execSQL("update exerciseinfo set step=?,distance=?,calories=?,haiba=?,type=?,circles=?,duration=?,latLngs=?,screenShortPath=?,target=?,isUpLoad=?,show=?,platform=?,haveDetailExercise=?,haveGpsMap=?,haveSingleData=?,detailDeviceType=?,avgHeart=?,pauseTime=? where account=? and date=?",
                new Object[]{e.step, e.distance, e.calories, e.haiba, e.type, e.circles, e.duration, e.latLngs, e.screenShortPath,
                        e.target, e.isUpLoad, e.show, e.platform, e.haveDetailExercise, e.haveGpsMap, e.haveSingleData,
                        e.detailDeviceType, e.avgHeart, e.pauseTime, e.account, e.date});
    }

    /**
     * Debug "shot" button: opens the database, which creates the tables on a fresh install.
     */
    public void prepareExerciseTable() {
        // The return value is thrown away; the call is made only for the side effect of opening
        // the database.
        db();
    }

    /**
     * Debug "shot" button: forgets every stored screenshot path, so the maps are shot again.
     */
    public void clearShotedExercise() {
        // There is no account filter, so the paths of every account are cleared.
        db().execSQL("update exerciseinfo set screenShortPath=null");
    }

    private List<ExerciseData> readExercises(Cursor cursor) {
        List<ExerciseData> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ExerciseData e = new ExerciseData();
                e.account = cursor.getString(cursor.getColumnIndex("account"));
                e.date = cursor.getString(cursor.getColumnIndex("date"));
                e.step = cursor.getInt(cursor.getColumnIndex("step"));
                e.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                e.calories = cursor.getInt(cursor.getColumnIndex("calories"));
                e.haiba = cursor.getInt(cursor.getColumnIndex("haiba"));
                e.type = cursor.getInt(cursor.getColumnIndex("type"));
                e.circles = cursor.getInt(cursor.getColumnIndex("circles"));
                e.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                e.latLngs = cursor.getString(cursor.getColumnIndex("latLngs"));
                e.screenShortPath = cursor.getString(cursor.getColumnIndex("screenShortPath"));
                e.target = cursor.getInt(cursor.getColumnIndex("target"));
                e.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                // show comes back as stored, so reading an exercise and passing it to
                // updateExercise keeps a hidden one hidden.
                e.show = cursor.getInt(cursor.getColumnIndex("show"));
                e.platform = cursor.getInt(cursor.getColumnIndex("platform"));
                e.haveDetailExercise = cursor.getInt(cursor.getColumnIndex("haveDetailExercise"));
                e.haveGpsMap = cursor.getInt(cursor.getColumnIndex("haveGpsMap"));
                e.haveSingleData = cursor.getInt(cursor.getColumnIndex("haveSingleData"));
                e.detailDeviceType = cursor.getString(cursor.getColumnIndex("detailDeviceType"));
                e.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                e.pauseTime = cursor.getInt(cursor.getColumnIndex("pauseTime"));
                list.add(e);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- exerciseDetaiInfo

    /**
     * The detail of the exercise that started at date, or null.
     */
    public ExerciseDetailData getExerciseDetailData(String account, String date) {
        // Only the first matching row is read; saveExerciseDetailData keeps one row per account
        // and date.
        Cursor cursor = db().rawQuery("select * from exerciseDetaiInfo where account=? and date=?", new String[]{account, date});
        try {
            if (cursor.moveToNext()) {
                ExerciseDetailData d = new ExerciseDetailData();
                d.account = cursor.getString(cursor.getColumnIndex("account"));
                d.date = cursor.getString(cursor.getColumnIndex("date"));
                d.step = cursor.getInt(cursor.getColumnIndex("step"));
                d.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                d.calories = cursor.getInt(cursor.getColumnIndex("calories"));
                d.type = cursor.getInt(cursor.getColumnIndex("type"));
                d.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                d.riseHeight = cursor.getInt(cursor.getColumnIndex("riseHeight"));
                d.downHeight = cursor.getInt(cursor.getColumnIndex("downHeight"));
                d.riseTime = cursor.getInt(cursor.getColumnIndex("riseTime"));
                d.downTime = cursor.getInt(cursor.getColumnIndex("downTime"));
                d.maxHeight = cursor.getInt(cursor.getColumnIndex("maxHeight"));
                d.lowHeight = cursor.getInt(cursor.getColumnIndex("lowHeight"));
                d.maxTemperature = cursor.getInt(cursor.getColumnIndex("maxTemperature"));
                d.lowTemperature = cursor.getInt(cursor.getColumnIndex("lowTemperature"));
                // The per-minute list is handed back as the stored string, with no decoding here.
                d.oneMinDetailDataList = cursor.getString(cursor.getColumnIndex("oneMinDetailDataList"));
                d.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                return d;
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Inserts or replaces the detail of the same account and date.
     */
    public void saveExerciseDetailData(ExerciseDetailData d) {
        SQLiteDatabase db = db();
        // Delete then insert, so saving the same start time again replaces the detail rather than
        // adding a second row.
        db.execSQL("delete from exerciseDetaiInfo where account=? and date=?", new Object[]{d.account, d.date});
        db.execSQL("insert into exerciseDetaiInfo(account,date,step,distance,calories,type,duration,riseHeight,downHeight,riseTime,downTime,maxHeight,lowHeight,maxTemperature,lowTemperature,oneMinDetailDataList,isUpLoad) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{d.account, d.date, d.step, d.distance, d.calories, d.type, d.duration, d.riseHeight, d.downHeight,
                        d.riseTime, d.downTime, d.maxHeight, d.lowHeight, d.maxTemperature, d.lowTemperature,
                        d.oneMinDetailDataList, d.isUpLoad});
    }

    // ---------------------------------------------------------------- gpsinfo, circleinfo, rampTable, menstruation

    /**
     * Phone GPS points from startTime to endTime, both included, oldest first.
     */
    public List<GPSData> getGpsDataList(String startTime, String endTime) {
        // There is no account filter, since gpsinfo has no account column and clearUserData
        // empties it on logout. The bounds compare as text, so pass full "yyyy-MM-dd HH:mm:ss"
        // times.
        Cursor cursor = db().rawQuery("select * from gpsinfo where time>=? and time<=? order by time asc", new String[]{startTime, endTime});
        List<GPSData> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                GPSData g = new GPSData();
                g.time = cursor.getString(cursor.getColumnIndex("time"));
                g.latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
                g.longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
                g.speed = cursor.getFloat(cursor.getColumnIndex("speed"));
                g.fxj = cursor.getDouble(cursor.getColumnIndex("fxj"));
                g.isRunning = cursor.getInt(cursor.getColumnIndex("isRunning"));
                list.add(g);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The laps of the exercise that started at date, in lap order.
     */
    public List<SingleCircleData> getSingleCircleData(String account, String date) {
        // Ordering by number returns laps 1, 2, 3 in lap order, whatever order they were inserted
        // in.
        Cursor cursor = db().rawQuery("select * from circleinfo where account=? and date=? order by number asc", new String[]{account, date});
        List<SingleCircleData> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                SingleCircleData c = new SingleCircleData();
                c.account = cursor.getString(cursor.getColumnIndex("account"));
                c.date = cursor.getString(cursor.getColumnIndex("date"));
                c.time = cursor.getString(cursor.getColumnIndex("time"));
                c.maxHeart = cursor.getInt(cursor.getColumnIndex("maxHeart"));
                c.upDistance = cursor.getFloat(cursor.getColumnIndex("upDistance"));
                c.downDistance = cursor.getFloat(cursor.getColumnIndex("downDistance"));
                c.latitude = cursor.getFloat(cursor.getColumnIndex("latitude"));
                c.longitude = cursor.getFloat(cursor.getColumnIndex("longitude"));
                c.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                c.number = cursor.getInt(cursor.getColumnIndex("number"));
                c.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                c.step = cursor.getInt(cursor.getColumnIndex("step"));
                c.distance = cursor.getFloat(cursor.getColumnIndex("distance"));
                c.calories = cursor.getInt(cursor.getColumnIndex("calories"));
                c.avgHeart = cursor.getInt(cursor.getColumnIndex("avgHeart"));
                list.add(c);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public List<RampingEntity> getRampingEntities() {
        // Reads every row with no filter, oldest first. rampTable is in neither clearing list, so
        // clearUserData and initUserData leave it untouched.
        Cursor cursor = db().rawQuery("select * from rampTable order by testMomentTime asc", null);
        List<RampingEntity> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                RampingEntity r = new RampingEntity();
                r.setTestMomentTime(cursor.getString(cursor.getColumnIndex("testMomentTime")));
                r.setDeviceName(cursor.getString(cursor.getColumnIndex("deviceName")));
                r.setMac(cursor.getString(cursor.getColumnIndex("mac")));
                list.add(r);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Inserts or replaces the day of menstruation.date for the account.
     */
    public void saveMenstruation(String account, Menstruation m) {
        SQLiteDatabase db = db();
        // The account comes from the argument rather than from m. Delete then insert keeps one row
        // per account and day.
        db.execSQL("delete from menstruation where account=? and date=?", new Object[]{account, m.date});
        // Booleans are stored as 1 or 0. isNotice is always written as 0, so saving a day again
        // resets it.
        db.execSQL("insert into menstruation(account,date,isStart,isEnd,status,isNotice) values(?,?,?,?,?,?)",
                new Object[]{account, m.date, m.isStart ? 1 : 0, m.isEnd ? 1 : 0, m.status, 0});
    }
}
