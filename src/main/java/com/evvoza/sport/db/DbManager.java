/*
 * Reads and writes rows of the SQLite table fitnessTable through one shared instance, and rebuilds
 * FitnessRecord objects from query results. saveRecord calls hasRecord with the record's account
 * and dates and then calls updateRecord or insertRecord. New rows start with the upload flag at 0.
 * queryUnuploadedRecords returns the rows whose flag is 0, and markRecordsUploaded or
 * replaceRecords later set it to 1. Each query copies a Cursor into FitnessRecord objects column
 * by column. Every public entry point gets its database from the shared DBOpenHelper instance.
 */
package com.evvoza.sport.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvoza.sport.entity.FitnessRecord;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
    /**
     * The shared instance, created on the first getInstance call and returned by every later call.
     */
    private static DbManager ourInstance;

    public static DbManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new DbManager();
        }
        return ourInstance;
    }

    /**
     * The constructor is private so that callers must go through getInstance; the class keeps no
     * per-instance state.
     */
    private DbManager() {

    }

    /**
     * 根据账户和日期查询记录是否存在
     */
    public boolean hasRecord(SQLiteDatabase db, String account, String dates) {
        // count(*) always returns exactly one row, so one moveToNext lands on it. num is the
        // number of rows that match both account and dates: 0 makes saveRecord insert, and 1 or
        // more makes it update.
        Cursor cursor = db.rawQuery(
                "select count(*) as num from fitnessTable where account=? and dates =?",
                new String[]{String.valueOf(account), String.valueOf(dates)});
        if (cursor != null) {
            cursor.moveToNext();
            int num = cursor.getInt(cursor.getColumnIndex("num"));
            // The cursor is closed on both the true path and the false path before the method
            // returns.
            if (num > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * 更新数据
     */
    public void updateRecord(SQLiteDatabase db, FitnessRecord record) {
        // Rewrites every non-key column of each row that matches account and dates, including
        // isUpLoad, which is taken from the record itself; a record whose isUpLoad is 0 therefore
        // marks the row as not uploaded again. The bind values must keep the placeholder order:
        // eleven SET values, then account and dates for the WHERE clause.
        db.execSQL(
                "update fitnessTable set id=?,type=? ,parent=?,calories =?, repeat=?,category=?,duration=?,targettype=?,timetarget=?, numbertarget=? , isUpLoad=?  where account=? and dates=?",
                new Object[]{record.getId(), record.getType(), record.getParent(), record.getCalories(),
                        record.getRepeat(), record.category, record.duration, record.getTargettype(),
                        record.getTimetarget(), record.getNumbertarget(), record.isUpLoad, record.getAccount(), record.getDates()});
    }

    /**
     * 插入数据
     */
    public void insertRecord(SQLiteDatabase db, FitnessRecord record) {
        // The statement names no columns, so the 13 values must follow the table's declared column
        // order: id, account, dates, type through numbertarget, and last the upload flag. The flag
        // is fixed at 0 here, so the new row appears in queryUnuploadedRecords.
        db.execSQL(
                "insert into fitnessTable values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{record.getId(), record.getAccount(), record.getDates(), record.getType(), record.getParent()
                        , record.getCalories(), record.getRepeat(), record.category, record.duration, record.getTargettype()
                        , record.getTimetarget(), record.getNumbertarget(), 0});
    }

    /**
     * 保存数据
     */
    public void saveRecord(FitnessRecord record) {
        // The existence check chooses the branch. An existing account and dates row is
        // overwritten, and its upload flag is taken from the record; a new row always starts with
        // the flag at 0.
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDatabase();
        if (hasRecord(db, record.getAccount(), record.getDates())) {
            updateRecord(db, record);
        } else {
            insertRecord(db, record);
        }
    }

    /**
     * 查询未上传的健身记录
     */
    public List<FitnessRecord> queryUnuploadedRecords(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDb();
        List<FitnessRecord> list = new ArrayList<>();
        // Returns only this account's rows with upload flag 0, ascending by the dates column.
        Cursor cursor = db.rawQuery("select * from fitnessTable where account=? and isUpload =0 order by dates asc", new String[]{account});
        if (cursor != null) {
            // Each row becomes a new FitnessRecord, and columns are found by name, so the mapping
            // does not depend on column order. No matches gives an empty list, not null.
            while (cursor.moveToNext()) {
                FitnessRecord record = new FitnessRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                record.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
                record.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                record.setRepeat(cursor.getInt(cursor.getColumnIndex("repeat")));
                record.category = cursor.getInt(cursor.getColumnIndex("category"));
                record.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                record.setTargettype(cursor.getInt(cursor.getColumnIndex("targettype")));
                record.setTimetarget(cursor.getInt(cursor.getColumnIndex("timetarget")));
                record.setNumbertarget(cursor.getInt(cursor.getColumnIndex("numbertarget")));
                record.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(record);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 批量更新记录
     */
    public void replaceRecords(String account, List<FitnessRecord> list) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDb();
        // The delete and every insert commit together or not at all.
        db.beginTransaction();
        try {
            // Removes only rows whose account equals the argument. Inserted rows take their
            // account from each record, which is not compared with the argument, and an empty list
            // simply clears the account.
            db.execSQL("delete from fitnessTable where account=?", new Object[]{String.valueOf(account)});
            for (FitnessRecord record : list) {
                // Uses the same column order as insertRecord, but the flag is 1, so
                // queryUnuploadedRecords will not return these rows.
                db.execSQL(
                        "insert into fitnessTable values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{record.getId(), record.getAccount(), record.getDates(), record.getType(), record.getParent()
                                , record.getCalories(), record.getRepeat(), record.category, record.duration, record.getTargettype()
                                , record.getTimetarget(), record.getNumbertarget(), 1});
            }
            // Reached only if every insert succeeded; otherwise endTransaction rolls the delete and
            // the inserts back.
            db.setTransactionSuccessful();
        } catch (Exception e) {

        } finally {
            // Always runs. An exception from the delete or from an insert was caught above and not
            // rethrown, so the transaction rolls back, the old rows stay in place and the method
            // returns normally.
            db.endTransaction();
        }
    }

    /**
     * 查询最近的几条记录
     */
    public List<FitnessRecord> queryRecentRecords(String account, int num) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDb();
        List<FitnessRecord> list = new ArrayList<>();
        // Returns rows newest first by dates. num is bound as text and SQLite converts it for
        // LIMIT: num 7 gives at most seven rows, 0 gives none, and a negative value removes the
        // limit.
        Cursor cursor = db.rawQuery("select * from fitnessTable where account=?  order by dates desc limit ?", new String[]{account, num + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                FitnessRecord record = new FitnessRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                record.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
                record.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                record.setRepeat(cursor.getInt(cursor.getColumnIndex("repeat")));
                record.category = cursor.getInt(cursor.getColumnIndex("category"));
                record.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                record.setTargettype(cursor.getInt(cursor.getColumnIndex("targettype")));
                record.setTimetarget(cursor.getInt(cursor.getColumnIndex("timetarget")));
                record.setNumbertarget(cursor.getInt(cursor.getColumnIndex("numbertarget")));
                record.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
                list.add(record);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 查询某天的某种运动记录
     */
    public FitnessRecord queryRecordByDateAndType(String date, int dataType) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getReadableDb();
        // Starts as a blank record, so the method never returns null; when no row matches, the
        // caller gets default field values.
        FitnessRecord record = new FitnessRecord();
        // Filters on date and type only, across all accounts, and reads only the first matching
        // row. String concatenation turns a null date into the text "null".
        Cursor cursor = db.rawQuery("select * from fitnessTable where dates =? and type =? order by dates asc ", new String[]{date + "", dataType + ""});
        if (cursor != null) {
            if (cursor.moveToNext()) {
                record = new FitnessRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("id")));
                record.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                record.setDates(cursor.getString(cursor.getColumnIndex("dates")));
                record.setType(cursor.getInt(cursor.getColumnIndex("type")));
                record.setParent(cursor.getInt(cursor.getColumnIndex("parent")));
                record.setCalories(cursor.getInt(cursor.getColumnIndex("calories")));
                record.setRepeat(cursor.getInt(cursor.getColumnIndex("repeat")));
                record.category = cursor.getInt(cursor.getColumnIndex("category"));
                record.duration = cursor.getInt(cursor.getColumnIndex("duration"));
                record.setTargettype(cursor.getInt(cursor.getColumnIndex("targettype")));
                record.setTimetarget(cursor.getInt(cursor.getColumnIndex("timetarget")));
                record.setNumbertarget(cursor.getInt(cursor.getColumnIndex("numbertarget")));
                record.isUpLoad = cursor.getInt(cursor.getColumnIndex("isUpLoad"));
            }
            cursor.close();
        }
        return record;
    }

    /**
     * 将某个账户所有未上传的数据设置为已上传
     */
    public void markRecordsUploaded(String account) {
        SQLiteDatabase db = DBOpenHelper.getInstance().getWritableDb();
        // Sets the flag to 1 on every row of the account, not only on the rows that an earlier
        // queryUnuploadedRecords call returned.
        db.execSQL("update fitnessTable set isUpLoad =1 where account=?", new Object[]{String.valueOf(account)});
    }

}
