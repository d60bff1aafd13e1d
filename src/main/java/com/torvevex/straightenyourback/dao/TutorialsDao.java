/*
 * Saves a Tutorials record of six boolean flags plus an id in a seven-column SQLite table through
 * greenDAO's AbstractDao. Each flag travels as an INTEGER: bindValues writes 1 or 0, and both
 * readEntity methods turn the stored number back into a Boolean, keeping null for NULL columns.
 * After an insert, updateKeyAfterInsert copies the row id SQLite assigned onto the entity.
 * Properties ordinals, CREATE column order, bind indexes and cursor offsets must all match, since
 * each method locates a field only by position.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Tutorials;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TUTORIALS".
*/
public class TutorialsDao extends AbstractDao<Tutorials, Long> {

    public static final String TABLENAME = "TUTORIALS";

    /**
     * Properties of entity Tutorials.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 6 here line up with bind indexes 2 to 7 and cursor columns offset + 1 to
         * offset + 6, in the same order as the CREATE statement.
         */
        public final static Property Nickname = new Property(1, Boolean.class, "nickname", false, "NICKNAME");
        public final static Property Sex = new Property(2, Boolean.class, "sex", false, "SEX");
        public final static Property Walkthrough = new Property(3, Boolean.class, "walkthrough", false, "WALKTHROUGH");
        public final static Property Settings = new Property(4, Boolean.class, "settings", false, "SETTINGS");
        public final static Property Home = new Property(5, Boolean.class, "home", false, "HOME");
        public final static Property Shop = new Property(6, Boolean.class, "shop", false, "SHOP");
    };

    public TutorialsDao(DaoConfig config) {
        super(config);
    }
    
    public TutorialsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TUTORIALS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NICKNAME' INTEGER," + // 1: nickname
                "'SEX' INTEGER," + // 2: sex
                "'WALKTHROUGH' INTEGER," + // 3: walkthrough
                "'SETTINGS' INTEGER," + // 4: settings
                "'HOME' INTEGER," + // 5: home
                "'SHOP' INTEGER);"); // 6: shop
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TUTORIALS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tutorials entity) {
        // Unbound parameters are NULL after clearing, so any flag left null on the entity is
        // stored as NULL, a third state beside 1 and 0.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean nickname = entity.getNickname();
        if (nickname != null) {
            // Example: nickname true binds 1 to index 2, the NICKNAME column; false binds 0, and
            // null binds nothing.
            stmt.bindLong(2, nickname ? 1L: 0L);
        }
 
        Boolean sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sex ? 1L: 0L);
        }
 
        Boolean walkthrough = entity.getWalkthrough();
        if (walkthrough != null) {
            stmt.bindLong(4, walkthrough ? 1L: 0L);
        }
 
        Boolean settings = entity.getSettings();
        if (settings != null) {
            stmt.bindLong(5, settings ? 1L: 0L);
        }
 
        Boolean home = entity.getHome();
        if (home != null) {
            stmt.bindLong(6, home ? 1L: 0L);
        }
 
        Boolean shop = entity.getShop();
        if (shop != null) {
            // shop is the last column, at bind index 7 and ordinal 6.
            stmt.bindLong(7, shop ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tutorials readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity in constructor order, which must match the column order.
        // getShort(...) != 0 maps any nonzero value to true, so a stored 1 reads back as true and
        // 0 as false.
        Tutorials entity = new Tutorials( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // nickname
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // sex
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // walkthrough
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // settings
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // home
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // shop
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tutorials entity, int offset) {
        // Overwrites every field of an existing entity from the row, so a NULL column clears a
        // flag the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setWalkthrough(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setSettings(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setHome(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setShop(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Tutorials entity, long rowId) {
        // Example: an insert given a null id that SQLite stores as row 1 sets the entity's id to
        // 1, which getKey and later updates then use.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Tutorials entity) {
        // A null entity gives a null key instead of a NullPointerException.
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
