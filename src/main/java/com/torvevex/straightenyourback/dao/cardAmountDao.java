/*
 * Maps cardAmount objects to rows of a three-column SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement, and
 * the two readEntity methods build or refill an entity from a cursor row. createTable, Properties,
 * bindValues and readEntity all share one column order, so a column that is added or moved must
 * change in all four. Since there is no key, every key hook returns null and no row id is stored
 * on the entity.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.cardAmount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CARD_AMOUNT".
 * The table has no primary key, so the key type is Void and rows cannot be loaded by key.
*/
public class cardAmountDao extends AbstractDao<cardAmount, Void> {

    public static final String TABLENAME = "CARD_AMOUNT";

    /**
     * Properties of entity cardAmount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag (always
         * false here) and a column name; the ordinal is the column's position in the row.
         */
        public final static Property CardId = new Property(0, Long.class, "CardId", false, "CARD_ID");
        public final static Property Amount = new Property(1, Integer.class, "Amount", false, "AMOUNT");
        public final static Property AchievementId = new Property(2, long.class, "AchievementId", false, "ACHIEVEMENT_ID");
    };

    public cardAmountDao(DaoConfig config) {
        super(config);
    }
    
    public cardAmountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CARD_AMOUNT'
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CARD_AMOUNT' (" + //
                "'CARD_ID' INTEGER," + // 0: CardId
                "'AMOUNT' INTEGER," + // 1: Amount
                "'ACHIEVEMENT_ID' INTEGER NOT NULL );"); // 2: AchievementId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARD_AMOUNT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, cardAmount entity) {
        // The compiled statement keeps earlier bindings, and the null fields below skip binding.
        // Clearing first makes a null CardId or Amount go in as NULL instead of the previous row's
        // value.
        stmt.clearBindings();
 
        Long CardId = entity.getCardId();
        if (CardId != null) {
            stmt.bindLong(1, CardId);
        }
 
        Integer Amount = entity.getAmount();
        if (Amount != null) {
            stmt.bindLong(2, Amount);
        }
        // Bind indexes start at 1, so 1 to 3 match CARD_ID, AMOUNT and ACHIEVEMENT_ID.
        // AchievementId is always bound because its column is NOT NULL.
        stmt.bindLong(3, entity.getAchievementId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public cardAmount readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; with offset 4, CardId, Amount
        // and AchievementId come from columns 4, 5 and 6. The isNull checks keep SQL NULL as a
        // Java null.
        cardAmount entity = new cardAmount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // CardId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // Amount
            cursor.getLong(offset + 2) // AchievementId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, cardAmount entity, int offset) {
        entity.setCardId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setAchievementId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(cardAmount entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(cardAmount entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
