/*
 * Stores TreasureQuote entities (a level, an image resource id, a bought flag and an image link)
 * in a five-column SQLite table through greenDAO's AbstractDao. bindValues turns an entity into
 * statement parameters, readEntity rebuilds one from a cursor row, and updateKeyAfterInsert writes
 * the generated row id back to the entity. Each column is addressed by position, so Properties
 * ordinals, the CREATE statement, 1-based bind indexes and 0-based cursor offsets must stay
 * aligned. For example, ImageLink is ordinal 4, bind index 5 and cursor column offset + 4.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.TreasureQuote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TREASURE_QUOTE".
*/
public class TreasureQuoteDao extends AbstractDao<TreasureQuote, Long> {

    public static final String TABLENAME = "TREASURE_QUOTE";

    /**
     * Properties of entity TreasureQuote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Lvl = new Property(1, Integer.class, "lvl", false, "LVL");
        public final static Property ImageResId = new Property(2, Integer.class, "ImageResId", false, "IMAGE_RES_ID");
        /**
         * SQLite has no boolean type, so Bought is kept in an INTEGER column as 1 or 0.
         */
        public final static Property Bought = new Property(3, Boolean.class, "Bought", false, "BOUGHT");
        public final static Property ImageLink = new Property(4, String.class, "ImageLink", false, "IMAGE_LINK");
    };

    public TreasureQuoteDao(DaoConfig config) {
        super(config);
    }
    
    public TreasureQuoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TREASURE_QUOTE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LVL' INTEGER," + // 1: lvl
                "'IMAGE_RES_ID' INTEGER," + // 2: ImageResId
                "'BOUGHT' INTEGER," + // 3: Bought
                "'IMAGE_LINK' TEXT);"); // 4: ImageLink
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TREASURE_QUOTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TreasureQuote entity) {
        // Resets every parameter to NULL, so a null field on this entity is stored as NULL rather
        // than as a value left from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer lvl = entity.getLvl();
        if (lvl != null) {
            stmt.bindLong(2, lvl);
        }
 
        Integer ImageResId = entity.getImageResId();
        if (ImageResId != null) {
            stmt.bindLong(3, ImageResId);
        }
 
        Boolean Bought = entity.getBought();
        if (Bought != null) {
            // true binds 1 and false binds 0; a null Bought skips the bind and stays NULL.
            stmt.bindLong(4, Bought ? 1L: 0L);
        }
 
        String ImageLink = entity.getImageLink();
        if (ImageLink != null) {
            stmt.bindString(5, ImageLink);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TreasureQuote readEntity(Cursor cursor, int offset) {
        TreasureQuote entity = new TreasureQuote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lvl
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ImageResId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // Bought
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ImageLink
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TreasureQuote entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLvl(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImageResId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBought(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setImageLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TreasureQuote entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, matching the '_id' INTEGER PRIMARY
        // KEY column that aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TreasureQuote entity) {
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
