/*
 * Maps Card objects to rows of the CARD SQLite table and back, using the hooks that greenDAO's
 * AbstractDao calls for inserts, loads and updates. createTable and dropTable run plain DDL.
 * bindValues fills an insert or update statement in the column order that createTable declares,
 * and both readEntity methods read that same order back from a cursor. Properties gives each
 * column that same index, so the table definition, the bind positions (index plus one) and the
 * cursor offsets must change together. The session passed to the two-argument constructor is kept
 * and handed to each entity this DAO attaches.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Card;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CARD".
*/
public class CardDao extends AbstractDao<Card, Long> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity Card.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the _id column, and the true flag marks it as the key, matching the Long
         * key type in AbstractDao<Card, Long>.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property CardBackImageId = new Property(2, Integer.class, "cardBackImageId", false, "CARD_BACK_IMAGE_ID");
        public final static Property TreasureLevel = new Property(3, Integer.class, "TreasureLevel", false, "TREASURE_LEVEL");
        /**
         * Bought is a Boolean but lives in an INTEGER column, written as 1 or 0 by bindValues.
         */
        public final static Property Bought = new Property(4, Boolean.class, "Bought", false, "BOUGHT");
        /**
         * RequirementsId is stored as a plain INTEGER with no foreign key constraint, so SQLite
         * does not check it against any other table.
         */
        public final static Property RequirementsId = new Property(5, Long.class, "requirementsId", false, "REQUIREMENTS_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to each entity.
     */
    private DaoSession daoSession;
    public CardDao(DaoConfig config) {
        super(config);
    }
    
    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'CARD' (...), so
        // repeating it does nothing; with false it throws if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CARD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'CARD_BACK_IMAGE_ID' INTEGER," + // 2: cardBackImageId
                "'TREASURE_LEVEL' INTEGER," + // 3: TreasureLevel
                "'BOUGHT' INTEGER," + // 4: Bought
                "'REQUIREMENTS_ID' INTEGER);"); // 5: requirementsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CARD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Card entity) {
        // The statement is reused across entities, so clearing it first keeps a field that is null
        // now from keeping the value bound for the previous entity; an unbound parameter is
        // written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays unbound and SQLite assigns the rowid itself;
            // updateKeyAfterInsert then copies that value back.
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        Integer cardBackImageId = entity.getCardBackImageId();
        if (cardBackImageId != null) {
            stmt.bindLong(3, cardBackImageId);
        }
 
        Integer TreasureLevel = entity.getTreasureLevel();
        if (TreasureLevel != null) {
            stmt.bindLong(4, TreasureLevel);
        }
 
        Boolean Bought = entity.getBought();
        if (Bought != null) {
            // true is stored as 1 and false as 0, while null leaves the column NULL, so all three
            // states survive a round trip.
            stmt.bindLong(5, Bought ? 1L: 0L);
        }
 
        Long requirementsId = entity.getRequirementsId();
        if (requirementsId != null) {
            stmt.bindLong(6, requirementsId);
        }
    }

    @Override
    protected void attachEntity(Card entity) {
        super.attachEntity(entity);
        // Runs after the base attach so the entity receives the session saved by the two-argument
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose Card columns do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Card readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 5 in createTable order, and a NULL column gives null instead of a
        // number. Bought is true for any nonzero stored value, so a row holding 2 reads back as
        // true.
        Card entity = new Card( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // cardBackImageId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // TreasureLevel
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // Bought
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // requirementsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Card entity, int offset) {
        // Uses the same mapping as the constructor form but overwrites the fields of an existing
        // object, so an instance already in memory can be refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardBackImageId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTreasureLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBought(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setRequirementsId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Card entity, long rowId) {
        // rowId is the value SQLite returned for the insert. For example, a Card inserted with a
        // null id that became row 5 now has id 5, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Card entity) {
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
