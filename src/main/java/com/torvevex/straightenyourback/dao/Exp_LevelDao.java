/*
 * Maps Exp_Level objects to the EXP__LEVEL table, a keyless table of three nullable columns: a
 * hero name, an experience value and a level. createTable and dropTable manage the table, and
 * bindValues writes an entity into a statement. The two readEntity methods build or refill an
 * entity from a cursor in the same column order. Without a key column, readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Exp_Level;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EXP__LEVEL".
*/
public class Exp_LevelDao extends AbstractDao<Exp_Level, Void> {

    /**
     * The double underscore is part of the table name and must stay identical to the name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "EXP__LEVEL";

    /**
     * Properties of entity Exp_Level.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Positions 0 to 2 give the cursor column as offset plus the position, and the statement
         * parameter as the position plus one; all three columns accept NULL.
         */
        public final static Property HeroName = new Property(0, String.class, "HeroName", false, "HERO_NAME");
        public final static Property Exp = new Property(1, Integer.class, "Exp", false, "EXP");
        public final static Property Level = new Property(2, Integer.class, "Level", false, "LEVEL");
    };


    public Exp_LevelDao(DaoConfig config) {
        super(config);
    }
    
    public Exp_LevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL and none is a key or unique, so any mix of missing values can be
        // stored, and so can the same row twice.
        db.execSQL("CREATE TABLE " + constraint + "'EXP__LEVEL' (" + //
                "'HERO_NAME' TEXT," + // 0: HeroName
                "'EXP' INTEGER," + // 1: Exp
                "'LEVEL' INTEGER);"); // 2: Level
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXP__LEVEL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Exp_Level entity) {
        // Clearing first matters because the statement is reused and a null field is left unbound.
        // For a hero name with Exp 120 and Level null, parameters 1 and 2 are bound and parameter
        // 3 stays NULL.
        stmt.clearBindings();
 
        String HeroName = entity.getHeroName();
        if (HeroName != null) {
            stmt.bindString(1, HeroName);
        }
 
        Integer Exp = entity.getExp();
        if (Exp != null) {
            stmt.bindLong(2, Exp);
        }
 
        Integer Level = entity.getLevel();
        if (Level != null) {
            stmt.bindLong(3, Level);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Exp_Level readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its position, and a NULL column becomes null, so a
        // stored NULL level comes back as a null Integer.
        Exp_Level entity = new Exp_Level( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // HeroName
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Exp
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // Level
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exp_Level entity, int offset) {
        entity.setHeroName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExp(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevel(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Exp_Level entity, long rowId) {
        // The row id produced by the insert is ignored because the entity has no field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Exp_Level entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
