/*
 * Maps Hero objects to the HERO table, keyed by the _id column, with name, level and experience as
 * nullable data. bindValues writes an entity into a statement, while readKey and the two
 * readEntity methods read it back from a cursor. updateKeyAfterInsert and getKey keep the entity's
 * id in step with its database row, so the base DAO can track heroes by id.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Hero;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HERO".
*/
public class HeroDao extends AbstractDao<Hero, Long> {

    public static final String TABLENAME = "HERO";

    /**
     * Properties of entity Hero.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only property marked as primary key and maps to the _id column; the other
         * properties follow at positions 1 to 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Level = new Property(2, Integer.class, "Level", false, "LEVEL");
        public final static Property Exp = new Property(3, Integer.class, "Exp", false, "EXP");
    };


    public HeroDao(DaoConfig config) {
        super(config);
    }
    
    public HeroDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so a row inserted with a NULL _id is
        // given an id by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'HERO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'LEVEL' INTEGER," + // 2: Level
                "'EXP' INTEGER);"); // 3: Exp
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HERO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Hero entity) {
        // Clearing first keeps a reused statement from carrying the previous hero's values; a null
        // id is left unbound, so it is inserted as NULL and SQLite picks the id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Integer Level = entity.getLevel();
        if (Level != null) {
            stmt.bindLong(3, Level);
        }
 
        Integer Exp = entity.getExp();
        if (Exp != null) {
            stmt.bindLong(4, Exp);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Hero readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus 0 to 3 in property order, and each NULL becomes null,
        // including the id.
        Hero entity = new Hero( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // Level
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // Exp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Hero entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setExp(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Hero entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity and returns it as the key:
        // inserting a hero whose id is null and getting row id 7 leaves getId() returning 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Hero entity) {
        // A null entity gives a null key instead of throwing, and a hero whose id was never set
        // also yields null.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    

}
