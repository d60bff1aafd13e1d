/*
 * Maps Enchancements objects to rows of the ENCHANCEMENTS table, which has three columns and no
 * primary key. createTable and dropTable manage the table, and bindValues writes an entity into a
 * reused statement. The two readEntity methods build or refill an entity from a cursor. The key
 * methods all return null because there is no key column, and _queryBoost_Enchancements lists the
 * rows for one boost id using a query built once and then reused.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Enchancements;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "ENCHANCEMENTS".
*/
public class EnchancementsDao extends AbstractDao<Enchancements, Void> {

    /**
     * Table name used by the base DAO; it must match the name written in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ENCHANCEMENTS";

    /**
     * Properties of entity Enchancements.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A property's first argument is its position: the cursor column is offset plus that
         * number, and the statement parameter in bindValues is that number plus one; no property
         * is marked as primary key.
         */
        public final static Property Name = new Property(0, String.class, "Name", false, "NAME");
        public final static Property EnchPercent = new Property(1, Integer.class, "enchPercent", false, "ENCH_PERCENT");
        /**
         * BoostId is a primitive long to match the NOT NULL column, so bindValues always binds it
         * and never leaves it unset.
         */
        public final static Property BoostId = new Property(2, long.class, "boostId", false, "BOOST_ID");
    };

    /**
     * Built on first use by _queryBoost_Enchancements and reused afterwards; creation is guarded
     * by this DAO's monitor.
     */
    private Query<Enchancements> boost_EnchancementsQuery;

    public EnchancementsDao(DaoConfig config) {
        super(config);
    }
    
    public EnchancementsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ENCHANCEMENTS' (" + //
                "'NAME' TEXT," + // 0: Name
                "'ENCH_PERCENT' INTEGER," + // 1: enchPercent
                "'BOOST_ID' INTEGER NOT NULL );"); // 2: boostId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ENCHANCEMENTS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Enchancements entity) {
        // The statement is reused between entities, so bindings are cleared first; a null field is
        // then left unbound and stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(1, Name);
        }
 
        Integer enchPercent = entity.getEnchPercent();
        if (enchPercent != null) {
            stmt.bindLong(2, enchPercent);
        }
        stmt.bindLong(3, entity.getBoostId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is no key to read; getKey and updateKeyAfterInsert below return
        // null for the same reason.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Enchancements readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, where offset is the first of this entity's
        // columns in the cursor; the isNull checks keep an SQL NULL as a Java null instead of
        // turning it into a value.
        Enchancements entity = new Enchancements( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Name
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // enchPercent
            cursor.getLong(offset + 2) // boostId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Enchancements entity, int offset) {
        // Refills an existing object using the same column layout as the constructor form above.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnchPercent(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setBoostId(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Enchancements entity, long rowId) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Enchancements entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "enchancements" to-many relationship of Boost. */
    public List<Enchancements> _queryBoost_Enchancements(long boostId) {
        // Only the lazy build is synchronized; once built, the shared query is never changed, only
        // copied per thread.
        synchronized (this) {
            if (boost_EnchancementsQuery == null) {
                QueryBuilder<Enchancements> queryBuilder = queryBuilder();
                // eq(null) leaves parameter 0 as a placeholder, which each call fills with
                // setParameter.
                queryBuilder.where(Properties.BoostId.eq(null));
                boost_EnchancementsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot disturb
        // a concurrent call on another thread; for boostId 5 the list holds every row whose
        // BOOST_ID is 5, or is empty if there is none.
        Query<Enchancements> query = boost_EnchancementsQuery.forCurrentThread();
        query.setParameter(0, boostId);
        return query.list();
    }

}
