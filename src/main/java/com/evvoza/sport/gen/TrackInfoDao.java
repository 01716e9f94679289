/*
 * Maps TrackInfo entities to the TRACK_INFO table, which has twelve columns and no primary key.
 * createTable defines the columns, the two bindValues overloads write an entity's fields to
 * statement parameters 1 to 12, and readTrackInfo and readTrackInfoInto read them back from cursor
 * columns offset+0 to offset+11. Because the key type is Void, every key method here returns null
 * or false, and an insert's row id is not kept. Each column must keep the same position in
 * Properties, createTable, both bind methods and both read methods.
 */
package com.evvoza.sport.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvoza.sport.entity.TrackInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TRACK_INFO".
*/
public class TrackInfoDao extends AbstractDao<TrackInfo, Void> {

    public static final String TABLENAME = "TRACK_INFO";

    /**
     * Properties of entity TrackInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 11 and give each column's position; none is flagged as the
         * primary key.
         */
        public final static Property latLngs = new Property(0, String.class, "latLngs", false, "LAT_LNGS");
        public final static Property time = new Property(1, String.class, "time", false, "TIME");
        /**
         * int and float properties map to NOT NULL columns, while String properties map to
         * nullable TEXT columns.
         */
        public final static Property durationTime = new Property(2, int.class, "durationTime", false, "DURATION_TIME");
        public final static Property account = new Property(3, String.class, "account", false, "ACCOUNT");
        public final static Property detailDeviceType = new Property(4, String.class, "detailDeviceType", false, "DETAIL_DEVICE_TYPE");
        public final static Property distance = new Property(5, float.class, "distance", false, "DISTANCE");
        public final static Property speed = new Property(6, float.class, "speed", false, "SPEED");
        public final static Property isUpLoad = new Property(7, int.class, "isUpLoad", false, "IS_UP_LOAD");
        public final static Property calories = new Property(8, int.class, "calories", false, "CALORIES");
        public final static Property step = new Property(9, int.class, "step", false, "STEP");
        public final static Property type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property sportType = new Property(11, String.class, "sportType", false, "SPORT_TYPE");
    }


    public TrackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so rows are told apart only by SQLite's implicit
        // rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACK_INFO\" (" + //
                "\"LAT_LNGS\" TEXT," + // 0: latLngs
                "\"TIME\" TEXT," + // 1: time
                "\"DURATION_TIME\" INTEGER NOT NULL ," + // 2: durationTime
                "\"ACCOUNT\" TEXT," + // 3: account
                "\"DETAIL_DEVICE_TYPE\" TEXT," + // 4: detailDeviceType
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"SPEED\" REAL NOT NULL ," + // 6: speed
                "\"IS_UP_LOAD\" INTEGER NOT NULL ," + // 7: isUpLoad
                "\"CALORIES\" INTEGER NOT NULL ," + // 8: calories
                "\"STEP\" INTEGER NOT NULL ," + // 9: step
                "\"TYPE\" INTEGER NOT NULL ," + // 10: type
                "\"SPORT_TYPE\" TEXT);"); // 11: sportType
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackInfo entity) {
        // Clearing first matters because the statement is reused: a null String field is skipped
        // below and must stay NULL, not keep the previous entity's value.
        stmt.clearBindings();
 
        String latLngs = entity.getLatLngs();
        if (latLngs != null) {
            // The parameter index is the property ordinal plus one, so latLngs (ordinal 0) binds
            // to 1 and sportType (ordinal 11) binds to 12.
            stmt.bindString(1, latLngs);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        // Primitive fields are always bound, which matches their NOT NULL columns; durationTime is
        // widened to long for bindLong.
        stmt.bindLong(3, entity.getDurationTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String detailDeviceType = entity.getDetailDeviceType();
        if (detailDeviceType != null) {
            stmt.bindString(5, detailDeviceType);
        }
        // distance and speed are floats widened to double for binding; they are read back with
        // getFloat, so they keep only float precision.
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindLong(8, entity.getIsUpLoad());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getType());
 
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(12, sportType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackInfo entity) {
        // Makes the same bindings as the DatabaseStatement overload above, so the two must be
        // changed together.
        stmt.clearBindings();
 
        String latLngs = entity.getLatLngs();
        if (latLngs != null) {
            stmt.bindString(1, latLngs);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(2, time);
        }
        stmt.bindLong(3, entity.getDurationTime());
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(4, account);
        }
 
        String detailDeviceType = entity.getDetailDeviceType();
        if (detailDeviceType != null) {
            stmt.bindString(5, detailDeviceType);
        }
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getSpeed());
        stmt.bindLong(8, entity.getIsUpLoad());
        stmt.bindLong(9, entity.getCalories());
        stmt.bindLong(10, entity.getStep());
        stmt.bindLong(11, entity.getType());
 
        String sportType = entity.getSportType();
        if (sportType != null) {
            stmt.bindString(12, sportType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    @Override
    public TrackInfo readEntity(Cursor cursor, int offset) {
        return readTrackInfo(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, TrackInfo entity, int offset) {
        readTrackInfoInto(cursor, entity, offset);
    }

    public TrackInfo readTrackInfo(Cursor cursor, int offset) {
        // String columns are checked with isNull so that NULL becomes null; with offset 2, latLngs
        // comes from column 2 and sportType from column 13.
        TrackInfo entity = new TrackInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // latLngs
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // time
            cursor.getInt(offset + 2), // durationTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // account
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detailDeviceType
            cursor.getFloat(offset + 5), // distance
            cursor.getFloat(offset + 6), // speed
            cursor.getInt(offset + 7), // isUpLoad
            cursor.getInt(offset + 8), // calories
            cursor.getInt(offset + 9), // step
            cursor.getInt(offset + 10), // type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // sportType
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place with the same column mapping as readTrackInfo, overwriting
     * every field.
     */
    public void readTrackInfoInto(Cursor cursor, TrackInfo entity, int offset) {
        entity.setLatLngs(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDurationTime(cursor.getInt(offset + 2));
        entity.setAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetailDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDistance(cursor.getFloat(offset + 5));
        entity.setSpeed(cursor.getFloat(offset + 6));
        entity.setIsUpLoad(cursor.getInt(offset + 7));
        entity.setCalories(cursor.getInt(offset + 8));
        entity.setStep(cursor.getInt(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setSportType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
     /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TrackInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returns null for every entity, matching the Void key type and the table's lack of a key
     * column.
     */
    @Override
    public Void getKey(TrackInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(TrackInfo entity) {
        // Always false, whatever values the entity holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
