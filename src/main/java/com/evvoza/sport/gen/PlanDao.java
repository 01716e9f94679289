/*
 * Maps Plan entities to the PLAN table through greenDAO's AbstractDao. createTable defines two
 * columns, the bindValues overloads copy an entity into a prepared insert or update statement, and
 * readPlan and readPlanInto rebuild an entity from a cursor row. The column order in createTable,
 * the Properties ordinals, the 1-based bind indexes and the 0-based cursor offsets must all agree,
 * so adding a column means changing each of them together.
 */
package com.evvoza.sport.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evvoza.sport.entity.Plan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLAN".
*/
public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    /**
     * Properties of entity Plan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 maps to the "_id" column, which createTable declares as the autoincrement
         * primary key; the true flag marks this property as the key.
         */
        public final static Property planId = new Property(0, long.class, "planId", true, "_id");
        public final static Property plan = new Property(1, String.class, "plan", false, "PLAN");
    }


    public PlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: planId
                "\"PLAN\" TEXT);"); // 1: plan
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // The statement is reused across entities, so clearing first makes a null plan insert NULL
        // instead of the previous entity's string.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPlanId());
 
        String plan = entity.getPlan();
        if (plan != null) {
            stmt.bindString(2, plan);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        stmt.clearBindings();
        // Bind indexes are 1-based, so planId goes to parameter 1 and plan to parameter 2.
        stmt.bindLong(1, entity.getPlanId());
 
        String plan = entity.getPlan();
        if (plan != null) {
            stmt.bindString(2, plan);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 3, planId is read
        // from column 3 and plan from column 4.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        return readPlan(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        readPlanInto(cursor, entity, offset);
    }

    public Plan readPlan(Cursor cursor, int offset) {
        Plan entity = new Plan( //
            cursor.getLong(offset + 0), // planId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // plan
        );
        return entity;
    }
     
    public void readPlanInto(Cursor cursor, Plan entity, int offset) {
        entity.setPlanId(cursor.getLong(offset + 0));
        entity.setPlan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // Writes SQLite's new row id back into the entity so it carries the key assigned by the
        // insert.
        entity.setPlanId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Plan entity) {
        // Returns null only when the entity itself is null.
        if(entity != null) {
            return entity.getPlanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Plan entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
