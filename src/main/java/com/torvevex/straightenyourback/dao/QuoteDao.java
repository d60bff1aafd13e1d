/*
 * Persists Quote objects, each a Long key with two nullable strings, in the QUOTE table.
 * greenDAO's AbstractDao drives it. bindValues writes Text and Author at bind positions 2 and 3,
 * the readEntity pair reads them back from cursor offsets 1 and 2, and updateKeyAfterInsert
 * records the rowid SQLite chose. The indexes in Properties, the column order in createTable and
 * these positions must change together.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.Quote;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "QUOTE".
*/
public class QuoteDao extends AbstractDao<Quote, Long> {

    public static final String TABLENAME = "QUOTE";

    /**
     * Properties of entity Quote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "Text", false, "TEXT");
        public final static Property Author = new Property(2, String.class, "Author", false, "AUTHOR");
    };

    public QuoteDao(DaoConfig config) {
        super(config);
    }
    
    public QuoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are wrapped in single quotes, so the column called TEXT is read as a name
        // and not as the type that follows it.
        db.execSQL("CREATE TABLE " + constraint + "'QUOTE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TEXT' TEXT," + // 1: Text
                "'AUTHOR' TEXT);"); // 2: Author
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'QUOTE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Quote entity) {
        // Cleared first so that a null Author does not keep the previous quote's author; unbound
        // positions are stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Text = entity.getText();
        if (Text != null) {
            // An empty string is bound as it is, so "" and null stay distinct in the table.
            stmt.bindString(2, Text);
        }
 
        String Author = entity.getAuthor();
        if (Author != null) {
            stmt.bindString(3, Author);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Quote readEntity(Cursor cursor, int offset) {
        // Reads offsets 0 to 2, and a NULL text or author comes back as null.
        Quote entity = new Quote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Text
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Author
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Quote entity, int offset) {
        // Refreshes an existing Quote in place with the same column mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Quote entity, long rowId) {
        // Copies the new rowid into the entity so that later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Quote entity) {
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
