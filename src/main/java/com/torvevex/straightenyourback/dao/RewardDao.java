/*
 * Maps Reward objects, an id plus a progressId, to the REWARD table. It has the same layout as
 * REQUIREMENTS but keeps no session and has no attach step. AbstractDao calls bindValues for
 * inserts and updates, readEntity for loads and refreshes, and updateKeyAfterInsert to record the
 * rowid, and all of these use the column indexes from Properties.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Reward;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "REWARD".
*/
public class RewardDao extends AbstractDao<Reward, Long> {

    public static final String TABLENAME = "REWARD";

    /**
     * Properties of entity Reward.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ProgressId is stored as a plain INTEGER with no foreign key constraint, so SQLite does
         * not check it.
         */
        public final static Property ProgressId = new Property(1, Long.class, "progressId", false, "PROGRESS_ID");
    };

    public RewardDao(DaoConfig config) {
        super(config);
    }
    
    public RewardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'REWARD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PROGRESS_ID' INTEGER);"); // 1: progressId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'REWARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Reward entity) {
        // Cleared so that values bound for an earlier entity are not reused; unbound positions
        // become NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null it is left unbound, so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
 
        Long progressId = entity.getProgressId();
        if (progressId != null) {
            stmt.bindLong(2, progressId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Reward readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 and 1 in createTable order, and NULL columns become null.
        Reward entity = new Reward( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // progressId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Reward entity, int offset) {
        // Overwrites an existing Reward in place from the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgressId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Reward entity, long rowId) {
        // For example, an insert stored as rowid 9 sets the entity's id to 9.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Reward entity) {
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
