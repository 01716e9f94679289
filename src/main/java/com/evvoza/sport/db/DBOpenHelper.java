/*
 * Single SQLite helper for the db_hard database, which holds the device data tables: steps, heart
 * rate, sleep, exercise, GPS, blood pressure, oxygen, temperature, fitness records and more. Fresh
 * installs get every table from onCreate. Existing installs go through onUpgrade, which picks its
 * work from the target version; for targets of 20 and above it creates whichever known tables
 * sqlite_master does not list. getWritableDb and getReadableDb hand out one database object kept
 * in a static field, opening it only on the first call counted by openCount.
 */
package com.evvoza.sport.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvoza.sport.app.MyApplication;
import com.evvoza.sport.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Last constructed helper; the constructor overwrites it, and getInstance builds one from the
     * application context when none exists.
     */
    private static DBOpenHelper instance;
    private static String dbName = "db_hard";
    /**
     * Raising this runs onUpgrade on existing installs; with 22, any upgrade takes only the
     * newVersion >= 20 branch.
     */
    private static int dbVersion = 22;
    /**
     * onCreate and the upgrade paths both use these table definitions, so a table is created by
     * the same statement whichever path runs.
     */
    String createStepInfoSql = "create table stepinfo(account varchar(20),dates varchar(30), step Integer,calories Integer,distance Float ,stepOneHourInfo varchar(200), isUpLoad integer, sportDuration integer,targetStep integer)";
    String createHeartRateSql = "create table heartRateinfo(account varchar(20),currentRate Integer,durationTime Integer,testMomentTime varchar(20),heartTrendMap varchar(1000),running Integer,isUpLoad Integer )";
    String createSleepInfoSql = "create table sleepinfo(account varchar(20),date varchar(20), lightTime Integer,deepTime Integer,totalTime Integer,duraionTimeArray varchar(100),timePointArray varchar(100),sleepStatusArray varchar(100) ,soberTime Integer,soberNum Integer ,sleepStatus Integer ,isUpLoad Integer)";
    String createSleepActivitySql = "create table sleepactivity(account varchar(20),date varchar(30),sleepData varchar(200), isLoad Integer)";
    String createExerciseInfoSql = "create table exerciseinfo(account varchar(20),date varchar(30), step Integer,distance Float,calories Integer, haiba integer,type integer, circles integer, duration Integer,latLngs longtext ,screenShortPath varchar(100),target integer,isUpLoad Integer,show Integer,platform Integer,haveDetailExercise Integer,haveGpsMap Integer,haveSingleData Integer,detailDeviceType varchar(20),avgHeart Integer,pauseTime Integer)";
    String createCircleInfoSql = "create table circleinfo(account varchar(20),date varchar(30), duration Integer, time varchar(30),number Integer, step Integer,distance Float,calories ,avgHeart Integer, maxHeart Integer,upDistance Float,downDistance Float,latitude Float ,longitude Float,isUpLoad Integer)";
    String createTenDataSql = "create table tendatainfo(account varchar(20),date varchar(30), step Integer, heart integer,dbp integer,sbp Integer,moment Integer,isUpLoad Integer,temperature Float)";
    String createSportInfoSql = "create table sportinfo(account varchar(20),date varchar(30), step Integer, distance Float,calories Integer,currentHeart integer,minHeart Integer, maxHeart Integer,stepGoal Integer,isUpLoad Integer)";
    String createOneDataSql = "create table onedatainfo(account varchar(20),date varchar(30), heart integer,moment Integer, calories integer,isUpLoad Integer)";
    String createExerciseDetailSql = "create table exerciseDetaiInfo(account varchar(20),date varchar(30), step Integer,distance Float,calories Integer, type integer,  duration Integer,  riseHeight Integer,  downHeight Integer,  riseTime Integer,  downTime Integer,  maxHeight Integer,  lowHeight Integer,  maxTemperature Integer,  lowTemperature Integer,oneMinDetailDataList longtext,isUpLoad Integer)";
    String createGpsInfoSql = "create table gpsinfo( time varchar(30), latitude Float, longitude Float ,speed Float,fxj Double,isRunning integer)";
    String createGpsTempSql = "create table gpsTempTable( date varchar(30),serial Integer,lats varchar(1000))";
    String createOdmSleepSql = "create table odmSleepTable(date varchar(30), sleepData varchar(400))";
    String createStravaDataSql = "create table stravaDataTable(account varchar(40),activityId long, activityName varchar(100),date varchar(40),type Integer,distance Float,duration integer,status integer,description varchar(200))";
    String createMenstruationSql = "create table menstruation(account varchar(20),date varchar(30), isStart Integer,isEnd Integer,status Integer,isNotice Integer)";

    String createBloodInfoSql = "create table bloodinfo(account varchar(20),systolicPressure Integer,diastolicPressure Integer,testMomentTime varchar(20),online Integer,isUpLoad Integer )";
    String createOxygenInfoSql = "create table oxygeninfo(account varchar(20),oxygen Integer,testMomentTime varchar(20),online Integer,isUpLoad Integer )";
    String createTempInfoSql = "create table tempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createRealTempInfoSql = "create table realtempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createYeTempInfoSql = "create table yetempinfo(account varchar(20),temps Float,testMomentTime varchar(20), tempMap varchar(2000),isUpLoad Integer )";
    String createRampTableSql = "create table rampTable( testMomentTime varchar(20),deviceName varchar(20), mac varchar(20))";
    /**
     * A new table has to be added both to onCreate and to createMissingTables, or installs that
     * upgrade will not get it.
     */
    String createFitnessTableSql = "create table fitnessTable(id Integer, account  varchar(32),dates varchar(20),type Integer, parent Integer, calories Integer, repeat Integer,category Integer,duration Integer, targettype Integer, timetarget Integer, numbertarget Integer, isUpLoad Integer  )";


    /**
     * Database object handed out by getWritableDb and getReadableDb; it is static, so every helper
     * instance shares it.
     */
    static SQLiteDatabase sharedDatabase;

    /**
     * Registers itself as the singleton, so a second construction replaces the instance that
     * getWritableDb opens through.
     */
    public DBOpenHelper(Context context) {
        super(context, dbName, null, dbVersion);
        instance = (this);
    }

    public static DBOpenHelper getInstance() {
        if (instance == null) {
            instance = new DBOpenHelper(MyApplication.getAppContext());
        }
        return instance;
    }


    /**
     * Runs when SQLiteOpenHelper finds no database file; it creates all 22 tables in their current
     * form.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createStepInfoSql);
        db.execSQL(createHeartRateSql);
        db.execSQL(createSleepInfoSql);
        db.execSQL(createTenDataSql);
        db.execSQL(createExerciseInfoSql);
        db.execSQL(createCircleInfoSql);
        db.execSQL(createSleepActivitySql);
        db.execSQL(createSportInfoSql);
        db.execSQL(createOneDataSql);
        db.execSQL(createExerciseDetailSql);
        db.execSQL(createGpsInfoSql);
        db.execSQL(createGpsTempSql);
        db.execSQL(createOdmSleepSql);
        db.execSQL(createStravaDataSql);
        db.execSQL(createMenstruationSql);
        db.execSQL(createBloodInfoSql);
        db.execSQL(createOxygenInfoSql);
        db.execSQL(createTempInfoSql);
        db.execSQL(createRealTempInfoSql);
        db.execSQL(createYeTempInfoSql);
        db.execSQL(createRampTableSql);
        db.execSQL(createFitnessTableSql);


    }

    /**
     * Branches on newVersion alone, so each branch is written for a one-step upgrade to that
     * version. oldVersion is read only in the 8 and 17 branches, which also create tables that a
     * skipped earlier version would have added. Example: an install at version 3 upgrading to 22
     * takes only the last branch, which creates the missing tables and adds no columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("onUpgrade", " oldVersion: " + oldVersion + " newVersion:" + newVersion);
        if (newVersion == 4) {
            db.execSQL("Alter table exerciseinfo add column   show Integer ");
        } else if (newVersion == 5) {
            db.execSQL("Alter table exerciseinfo add column  platform Integer ");
        } else if (newVersion == 6) {
            db.execSQL("Alter table onedatainfo add column  isUpLoad Integer ");
        } else if (newVersion == 7) {
            db.execSQL(createGpsInfoSql);
        } else if (newVersion == 8) {
            // When the upgrade jumps over version 7, gpsinfo was never created, so it is created
            // here first.
            if (oldVersion < 7) {
                db.execSQL(createGpsInfoSql);
            }
            db.execSQL("Alter table exerciseinfo add column  haveDetailExercise Integer");
            db.execSQL("Alter table exerciseinfo add column  haveGpsMap Integer");
            db.execSQL("Alter table exerciseinfo add column haveSingleData Integer");
            db.execSQL("Alter table exerciseinfo add column detailDeviceType  varchar(20)");
            db.execSQL("Alter table tendatainfo add column temperature  Float");
        } else if (newVersion == 9) {
            db.execSQL(createGpsTempSql);
        } else if (newVersion == 10) {
            db.execSQL(createOdmSleepSql);
        } else if (newVersion == 11) {
            db.execSQL(createStravaDataSql);
        } else if (newVersion == 13) {
            db.execSQL(createMenstruationSql);
        } else if (newVersion == 14) {
            db.execSQL(createGpsInfoSql);
        } else if (newVersion == 15) {
            db.execSQL(createBloodInfoSql);
            db.execSQL(createOxygenInfoSql);
        } else if (newVersion == 16) {
            db.execSQL(createTempInfoSql);
            db.execSQL(createRealTempInfoSql);
        } else if (newVersion == 17) {
            // Covers a jump over version 16, when the temperature tables were never created.
            if (oldVersion < 16) {
                db.execSQL(createTempInfoSql);
                db.execSQL(createRealTempInfoSql);
            }
            db.execSQL(createYeTempInfoSql);
        } else if (newVersion >= 20) {
            createMissingTables(db, oldVersion, newVersion);
        }
    }

    /**
     * Creates each known table that sqlite_master does not list, so it can run repeatedly without
     * failing on tables that already exist. Paired tables are checked through their first member
     * only and are then created together.
     */
    private void createMissingTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (!tableExists(db, "gpsinfo")) {
            db.execSQL(createGpsInfoSql);
        }
        if (!tableExists(db, "bloodinfo")) {
            db.execSQL(createBloodInfoSql);
            db.execSQL(createOxygenInfoSql);
        }
        if (!tableExists(db, "tempinfo")) {
            db.execSQL(createTempInfoSql);
            db.execSQL(createRealTempInfoSql);
        }
        if (!tableExists(db, "yetempinfo")) {
            db.execSQL(createYeTempInfoSql);
        }
        if (!tableExists(db, "rampTable")) {
            db.execSQL(createRampTableSql);
        }
        if (!tableExists(db, "fitnessTable")) {
            db.execSQL(createFitnessTableSql);
        }
        if (!tableExists(db, "gpsTempTable")) {
            db.execSQL(createGpsTempSql);
        }
        if (!tableExists(db, "odmSleepTable")) {
            db.execSQL(createOdmSleepSql);
        }
        if (!tableExists(db, "stravaDataTable")) {
            db.execSQL(createStravaDataSql);
        }
        if (!tableExists(db, "menstruation")) {
            db.execSQL(createMenstruationSql);
        }
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name. It returns false when the
     * query throws or yields no row, which leads the caller to create the table.
     */
    private boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) as c from Sqlite_master  where type ='table' and name =? ", new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                return cursor.getInt(0) > 0;
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * The first call in the process, as counted by openCount, opens the database through instance;
     * later calls return the stored object and reopen only if it is null.
     */
    public synchronized SQLiteDatabase getWritableDb() {

        if (openCount.incrementAndGet() == 1) {

            sharedDatabase = instance.getWritableDatabase();
        }
        if (sharedDatabase == null) {

            sharedDatabase = getWritableDatabase();
        }

        return sharedDatabase;

    }

    /**
     * Shares the counter and the stored object with getWritableDb, so whichever of the two runs
     * first decides how the shared database was opened.
     */
    public synchronized SQLiteDatabase getReadableDb() {

        if (openCount.incrementAndGet() == 1) {

            sharedDatabase = instance.getReadableDatabase();
        }
        if (sharedDatabase == null) {

            sharedDatabase = getReadableDatabase();
        }

        return sharedDatabase;

    }


    /**
     * Number of getWritableDb and getReadableDb calls; only the call that brings it to 1 opens the
     * database.
     */
    static AtomicInteger openCount = new AtomicInteger();


}
