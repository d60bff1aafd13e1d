/*
 * Stores Progress objects in the PROGRESS table: a Long key plus five nullable Integer columns.
 * greenDAO's AbstractDao calls bindValues to write a row, readEntity to build or refresh an object
 * from a cursor, and updateKeyAfterInsert to copy the new rowid back. The column index set in
 * Properties serves as the cursor offset and, plus one, as the bind position, so both must stay in
 * step with createTable. Unlike CardDao it keeps no session and overrides no attach step.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Progress;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PROGRESS".
*/
public class ProgressDao extends AbstractDao<Progress, Long> {

    public static final String TABLENAME = "PROGRESS";

    /**
     * Properties of entity Progress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Str through Gold are boxed Integers, so each one can be null and is stored as SQL NULL.
         */
        public final static Property Str = new Property(1, Integer.class, "Str", false, "STR");
        public final static Property Agi = new Property(2, Integer.class, "Agi", false, "AGI");
        public final static Property Sta = new Property(3, Integer.class, "Sta", false, "STA");
        public final static Property Spd = new Property(4, Integer.class, "Spd", false, "SPD");
        public final static Property Gold = new Property(5, Integer.class, "Gold", false, "GOLD");
    };

    public ProgressDao(DaoConfig config) {
        super(config);
    }
    
    public ProgressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so every counter column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PROGRESS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STR' INTEGER," + // 1: Str
                "'AGI' INTEGER," + // 2: Agi
                "'STA' INTEGER," + // 3: Sta
                "'SPD' INTEGER," + // 4: Spd
                "'GOLD' INTEGER);"); // 5: Gold
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROGRESS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Progress entity) {
        // Reset so that a statement reused across entities does not carry over a value bound for
        // the previous one; parameters left unbound are written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it is left unbound, so SQLite chooses the rowid for _id.
            stmt.bindLong(1, id);
        }
 
        Integer Str = entity.getStr();
        if (Str != null) {
            // Each Integer widens to long for bindLong; for example, Str 12 binds as 12 at
            // position 2.
            stmt.bindLong(2, Str);
        }
 
        Integer Agi = entity.getAgi();
        if (Agi != null) {
            stmt.bindLong(3, Agi);
        }
 
        Integer Sta = entity.getSta();
        if (Sta != null) {
            stmt.bindLong(4, Sta);
        }
 
        Integer Spd = entity.getSpd();
        if (Spd != null) {
            stmt.bindLong(5, Spd);
        }
 
        Integer Gold = entity.getGold();
        if (Gold != null) {
            stmt.bindLong(6, Gold);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null when _id is NULL; otherwise it is the Long key used for identity lookups.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Progress readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 5 in table order and turns each NULL column into null, so a missing
        // Gold stays distinct from a stored value.
        Progress entity = new Progress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Str
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Agi
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Sta
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Spd
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // Gold
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Progress entity, int offset) {
        // Overwrites every field of the given object from the cursor, so an instance already in
        // memory is refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStr(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAgi(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSta(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSpd(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setGold(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Progress entity, long rowId) {
        // For example, an insert with id null that SQLite stores as rowid 3 leaves the entity with
        // id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Progress entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
