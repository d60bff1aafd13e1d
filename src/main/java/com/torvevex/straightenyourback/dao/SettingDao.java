/*
 * Keeps Setting objects, name and value strings tied to a user id, in the SETTING table, and
 * answers the lookup of all settings for one user. Reads and writes use the same bind-position and
 * cursor-offset scheme as the other DAOs. The exception is UserId, a primitive long that is bound
 * and read without null handling because its column is NOT NULL. _queryUser_Settings builds its
 * query once, caches it in user_SettingsQuery, and takes a copy for the current thread on each
 * call before setting the user id.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Setting;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "SETTING".
*/
public class SettingDao extends AbstractDao<Setting, Long> {

    public static final String TABLENAME = "SETTING";

    /**
     * Properties of entity Setting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "Name", false, "NAME");
        public final static Property Value = new Property(2, String.class, "Value", false, "VALUE");
        /**
         * long.class rather than Long.class: UserId cannot be null on the entity, which matches
         * the NOT NULL column.
         */
        public final static Property UserId = new Property(3, long.class, "UserId", false, "USER_ID");
    };

    /**
     * Built on the first _queryUser_Settings call and reused after that; it is created only inside
     * the synchronized block.
     */
    private Query<Setting> user_SettingsQuery;

    public SettingDao(DaoConfig config) {
        super(config);
    }
    
    public SettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL column makes an insert without a USER_ID fail, which is why bindValues
        // always binds it.
        db.execSQL("CREATE TABLE " + constraint + "'SETTING' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: Name
                "'VALUE' TEXT," + // 2: Value
                "'USER_ID' INTEGER NOT NULL );"); // 3: UserId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SETTING'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Setting entity) {
        // Reset so that a null Name or Value does not keep the previous entity's string.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(2, Name);
        }
 
        String Value = entity.getValue();
        if (Value != null) {
            stmt.bindString(3, Value);
        }
        // Always bound, even when it is 0, because a primitive has no null case; for example, user
        // 7 binds 7 at position 4.
        stmt.bindLong(4, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Setting readEntity(Cursor cursor, int offset) {
        // Offset 3 is read without an isNull check because the column is declared NOT NULL.
        Setting entity = new Setting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Value
            cursor.getLong(offset + 3) // UserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Setting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Setting entity, long rowId) {
        // For example, an insert stored as rowid 2 gives the Setting id 2.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Setting entity) {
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
    
    /** Internal query to resolve the "Settings" to-many relationship of User. */
    public List<Setting> _queryUser_Settings(long UserId) {
        // The lock ensures that only one thread builds and stores the shared query when several
        // threads call this at once.
        synchronized (this) {
            if (user_SettingsQuery == null) {
                QueryBuilder<Setting> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual user id is set on each call.
                queryBuilder.where(Properties.UserId.eq(null));
                user_SettingsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting the parameter here
        // does not change a query another thread is running.
        Query<Setting> query = user_SettingsQuery.forCurrentThread();
        query.setParameter(0, UserId);
        // For UserId 7 this returns every Setting row whose USER_ID is 7, or an empty list if
        // there are none.
        return query.list();
    }

}
