/*
 * greenDAO data access object that maps Boost entities to the BOOST table, with the columns _id,
 * FROM_CARD, NAME, BOUGHT and REQUIREMENTS_ID. bindValues writes an entity into an insert or
 * update statement at the index one above each property's ordinal. The two readEntity methods read
 * the same layout back from a cursor, starting at a given column offset. Null fields are stored as
 * NULL and read back as null, and booleans are stored as 1 and 0.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Boost;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BOOST".
*/
public class BoostDao extends AbstractDao<Boost, Long> {

    public static final String TABLENAME = "BOOST";

    /**
     * Properties of entity Boost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FromCard = new Property(1, Boolean.class, "fromCard", false, "FROM_CARD");
        /**
         * The property names keep the entity's own spelling, Name and Bought with a capital, while
         * all column names are upper case.
         */
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Bought = new Property(3, Boolean.class, "Bought", false, "BOUGHT");
        public final static Property RequirementsId = new Property(4, Long.class, "requirementsId", false, "REQUIREMENTS_ID");
    };

    /**
     * Set only by the two-argument constructor; attachEntity passes it on to each entity.
     */
    private DaoSession daoSession;
    public BoostDao(DaoConfig config) {
        super(config);
    }
    
    public BoostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order must match the ordinals above and the offsets in both readEntity
        // methods, so a change here needs the same change there.
        db.execSQL("CREATE TABLE " + constraint + "'BOOST' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'FROM_CARD' INTEGER," + // 1: fromCard
                "'NAME' TEXT," + // 2: Name
                "'BOUGHT' INTEGER," + // 3: Bought
                "'REQUIREMENTS_ID' INTEGER);"); // 4: requirementsId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BOOST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Boost entity) {
        // Reused statements keep their old bindings; clearing them lets every unset field below go
        // in as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean fromCard = entity.getFromCard();
        if (fromCard != null) {
            // FROM_CARD gets 1 for true and 0 for false; a null value stays unbound.
            stmt.bindLong(2, fromCard ? 1L: 0L);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            // The name is bound as text; a null name stays unbound and becomes NULL.
            stmt.bindString(3, Name);
        }
 
        Boolean Bought = entity.getBought();
        if (Bought != null) {
            stmt.bindLong(4, Bought ? 1L: 0L);
        }
 
        Long requirementsId = entity.getRequirementsId();
        if (requirementsId != null) {
            stmt.bindLong(5, requirementsId);
        }
    }

    @Override
    protected void attachEntity(Boost entity) {
        super.attachEntity(entity);
        // Hands the entity the session, through which it can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Boost readEntity(Cursor cursor, int offset) {
        // Builds a new Boost from the five columns starting at offset; a row (7, 1, NULL, 0, 3)
        // gives id 7, fromCard true, name null, bought false and requirementsId 3.
        Boost entity = new Boost( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // fromCard
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // Bought
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // requirementsId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Boost entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Any nonzero stored value reads as true; NULL stays null.
        entity.setFromCard(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBought(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setRequirementsId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Boost entity, long rowId) {
        // Stores the rowid assigned on insert, which equals _id because _id is an INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Boost entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            // A null entity has no key, and null is returned instead of throwing.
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
