/*
 * greenDAO data access object that maps Background entities to the BACKGROUND table, with the
 * columns _id, IMAGE_ID, BOUGHT and REQUIREMENTS_ID. Each property's ordinal is its column
 * position in a cursor, and one more than the ordinal is its statement binding index. A null field
 * is left unbound and stored as NULL, and a NULL column reads back as null, so null survives the
 * round trip. Entities this DAO attaches receive the DaoSession.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Background;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BACKGROUND".
*/
public class BackgroundDao extends AbstractDao<Background, Long> {

    public static final String TABLENAME = "BACKGROUND";

    /**
     * Properties of entity Background.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImageId = new Property(1, Integer.class, "imageId", false, "IMAGE_ID");
        /**
         * SQLite has no boolean type, so BOUGHT holds 1 for true and 0 for false.
         */
        public final static Property Bought = new Property(2, Boolean.class, "bought", false, "BOUGHT");
        public final static Property RequirementsId = new Property(3, Long.class, "requirementsId", false, "REQUIREMENTS_ID");
    };

    /**
     * Set only by the two-argument constructor; after the one-argument constructor, attachEntity
     * hands entities a null session.
     */
    private DaoSession daoSession;
    public BackgroundDao(DaoConfig config) {
        super(config);
    }
    
    public BackgroundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the property ordinals and the cursor offsets used in
        // both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "'BACKGROUND' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'IMAGE_ID' INTEGER," + // 1: imageId
                "'BOUGHT' INTEGER," + // 2: bought
                "'REQUIREMENTS_ID' INTEGER);"); // 3: requirementsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BACKGROUND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Background entity) {
        // Clears bindings left from an earlier use of a reused statement, so each unset field
        // below goes in as NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer imageId = entity.getImageId();
        if (imageId != null) {
            stmt.bindLong(2, imageId);
        }
 
        Boolean bought = entity.getBought();
        if (bought != null) {
            // true is written as 1 and false as 0; a null Boolean is left unbound and stored as
            // NULL.
            stmt.bindLong(3, bought ? 1L: 0L);
        }
 
        Long requirementsId = entity.getRequirementsId();
        if (requirementsId != null) {
            stmt.bindLong(4, requirementsId);
        }
    }

    @Override
    protected void attachEntity(Background entity) {
        super.attachEntity(entity);
        // Gives the entity the session, through which it can reach other DAOs on its own.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Background readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the four columns that start at offset.
        Background entity = new Background( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // imageId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // bought
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // requirementsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Background entity, int offset) {
        // Overwrites an existing entity in place, field by field, from the same column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false; NULL stays
        // null.
        entity.setBought(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setRequirementsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Background entity, long rowId) {
        // Copies the rowid assigned on insert into the entity; an INTEGER PRIMARY KEY _id equals
        // that rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Background entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True permits updating existing rows through this DAO.
        return true;
    }
    
}
