/*
 * Maps Straightening entities to rows of a two-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into an insert
 * or update statement, and readKey and the two readEntity methods turn cursor columns back into
 * keys and objects. The column order in Properties, the CREATE statement, the bind indexes and the
 * cursor offsets all have to agree, because each method finds a column only by its position.
 * Entities attached to this DAO also receive the DaoSession held here.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Straightening;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "STRAIGHTENING".
 * The key is the Data string (the straighten time in milliseconds), not a rowid.
*/
public class StraighteningDao extends AbstractDao<Straightening, String> {

    public static final String TABLENAME = "STRAIGHTENING";

    /**
     * Properties of entity Straightening.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes DATA the key column. A null Data leaves bind
         * index 1 unset, which the NOT NULL constraint rejects on insert, and a second row with
         * the same string violates the primary key.
         */
        public final static Property Data = new Property(0, String.class, "Data", true, "DATA");
        public final static Property RewardId = new Property(1, Long.class, "rewardId", false, "REWARD_ID");
    };

    /**
     * Set only by the two-argument constructor. After the one-argument constructor it stays null,
     * and attachEntity passes that null to each entity.
     */
    private DaoSession daoSession;
    public StraighteningDao(DaoConfig config) {
        super(config);
    }
    
    public StraighteningDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'STRAIGHTENING' (" + //
                "'DATA' TEXT PRIMARY KEY NOT NULL ," + // 0: Data
                "'REWARD_ID' INTEGER);"); // 1: rewardId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'STRAIGHTENING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Straightening entity) {
        // Clearing first means a null field is stored as NULL instead of keeping a value bound for
        // an earlier entity. Bind indexes are 1-based, so Data at column 0 goes to index 1 and
        // rewardId to index 2.
        stmt.clearBindings();
 
        String Data = entity.getData();
        if (Data != null) {
            stmt.bindString(1, Data);
        }
 
        Long rewardId = entity.getRewardId();
        if (rewardId != null) {
            stmt.bindLong(2, rewardId);
        }
    }

    @Override
    protected void attachEntity(Straightening entity) {
        super.attachEntity(entity);
        // Runs after the base attach, so the entity ends up holding the same session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Straightening readEntity(Cursor cursor, int offset) {
        Straightening entity = new Straightening( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Data
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // rewardId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Straightening entity, int offset) {
        entity.setData(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRewardId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Straightening entity, long rowId) {
        // The key is the entity's own string, not the rowid.
        return entity.getData();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Straightening entity) {
        if(entity != null) {
            return entity.getData();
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
