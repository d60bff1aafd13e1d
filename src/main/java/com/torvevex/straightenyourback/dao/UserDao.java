/*
 * Persists User entities, a twenty-column record of profile text, gold and experience counters,
 * equipped item ids, timestamps and flags, in one SQLite table through greenDAO's AbstractDao.
 * bindValues copies each non-null getter into an insert or update statement, the two readEntity
 * methods rebuild or refill an entity from a cursor row, and updateKeyAfterInsert copies SQLite's
 * row id onto a new entity. All of these address fields only by position, so the Properties
 * ordinals, the CREATE column list, 1-based bind indexes and 0-based cursor offsets must change
 * together. Entities attached here also receive the DaoSession this DAO keeps.
 */
package com.torvevex.straightenyourback.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.torvevex.straightenyourback.entityclasses.User;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the field's 0-based cursor column and is one less than its bind
         * index: Gold is ordinal 5, read at offset + 5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Nickname = new Property(1, String.class, "Nickname", false, "NICKNAME");
        public final static Property LastNotificationDate = new Property(2, String.class, "LastNotificationDate", false, "LAST_NOTIFICATION_DATE");
        /**
         * BackgroundIdEquipped and BoostIdEquipped hold Long ids in plain INTEGER columns; no
         * foreign key ties them to another table.
         */
        public final static Property BackgroundIdEquipped = new Property(3, Long.class, "BackgroundIdEquipped", false, "BACKGROUND_ID_EQUIPPED");
        public final static Property BoostIdEquipped = new Property(4, Long.class, "BoostIdEquipped", false, "BOOST_ID_EQUIPPED");
        public final static Property Gold = new Property(5, Integer.class, "Gold", false, "GOLD");
        public final static Property LastGold = new Property(6, Integer.class, "LastGold", false, "LAST_GOLD");
        public final static Property TotalGoldEarned = new Property(7, Integer.class, "TotalGoldEarned", false, "TOTAL_GOLD_EARNED");
        public final static Property Lvl = new Property(8, Integer.class, "lvl", false, "LVL");
        public final static Property Exp = new Property(9, Integer.class, "Exp", false, "EXP");
        public final static Property LastExp = new Property(10, Integer.class, "LastExp", false, "LAST_EXP");
        public final static Property TotalExpEarned = new Property(11, Integer.class, "TotalExpEarned", false, "TOTAL_EXP_EARNED");
        /**
         * StraightenLastTimeMillisec and lastQuoteUsedDateMillis are Long values in INTEGER
         * columns, bound with bindLong and read with getLong, so no narrowing happens on either
         * side.
         */
        public final static Property StraightenLastTimeMillisec = new Property(12, Long.class, "StraightenLastTimeMillisec", false, "STRAIGHTEN_LAST_TIME_MILLISEC");
        public final static Property Sex = new Property(13, String.class, "Sex", false, "SEX");
        /**
         * PostedEmail, appIsRated and inForeground are Boolean properties kept in INTEGER columns
         * as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property PostedEmail = new Property(14, Boolean.class, "PostedEmail", false, "POSTED_EMAIL");
        public final static Property AppIsRated = new Property(15, Boolean.class, "appIsRated", false, "APP_IS_RATED");
        public final static Property LaunchCount = new Property(16, Integer.class, "launchCount", false, "LAUNCH_COUNT");
        public final static Property InForeground = new Property(17, Boolean.class, "inForeground", false, "IN_FOREGROUND");
        public final static Property DBversion = new Property(18, String.class, "DBversion", false, "DBVERSION");
        /**
         * The last ordinal, 19, gives the table twenty columns, so a row read at offset n spans
         * columns n to n + 19.
         */
        public final static Property LastQuoteUsedDateMillis = new Property(19, Long.class, "lastQuoteUsedDateMillis", false, "LAST_QUOTE_USED_DATE_MILLIS");
    };

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it is null, and
     * attachEntity passes that null to each entity.
     */
    private DaoSession daoSession;
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * super receives the session as well, and the copy kept here is what attachEntity hands to
     * entities.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY aliases SQLite's rowid, so a User inserted with a null id
        // receives a generated key. The other columns have no constraints and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NICKNAME' TEXT," + // 1: Nickname
                "'LAST_NOTIFICATION_DATE' TEXT," + // 2: LastNotificationDate
                "'BACKGROUND_ID_EQUIPPED' INTEGER," + // 3: BackgroundIdEquipped
                "'BOOST_ID_EQUIPPED' INTEGER," + // 4: BoostIdEquipped
                "'GOLD' INTEGER," + // 5: Gold
                "'LAST_GOLD' INTEGER," + // 6: LastGold
                "'TOTAL_GOLD_EARNED' INTEGER," + // 7: TotalGoldEarned
                "'LVL' INTEGER," + // 8: lvl
                "'EXP' INTEGER," + // 9: Exp
                "'LAST_EXP' INTEGER," + // 10: LastExp
                "'TOTAL_EXP_EARNED' INTEGER," + // 11: TotalExpEarned
                "'STRAIGHTEN_LAST_TIME_MILLISEC' INTEGER," + // 12: StraightenLastTimeMillisec
                "'SEX' TEXT," + // 13: Sex
                "'POSTED_EMAIL' INTEGER," + // 14: PostedEmail
                "'APP_IS_RATED' INTEGER," + // 15: appIsRated
                "'LAUNCH_COUNT' INTEGER," + // 16: launchCount
                "'IN_FOREGROUND' INTEGER," + // 17: inForeground
                "'DBVERSION' TEXT," + // 18: DBversion
                "'LAST_QUOTE_USED_DATE_MILLIS' INTEGER);"); // 19: lastQuoteUsedDateMillis
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing resets all twenty parameters to NULL, so a null getter below stores NULL
        // instead of a value bound for a previous User.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String Nickname = entity.getNickname();
        if (Nickname != null) {
            // Text fields such as Nickname bind with bindString; a null one is skipped and stored
            // as NULL.
            stmt.bindString(2, Nickname);
        }
 
        String LastNotificationDate = entity.getLastNotificationDate();
        if (LastNotificationDate != null) {
            stmt.bindString(3, LastNotificationDate);
        }
 
        Long BackgroundIdEquipped = entity.getBackgroundIdEquipped();
        if (BackgroundIdEquipped != null) {
            stmt.bindLong(4, BackgroundIdEquipped);
        }
 
        Long BoostIdEquipped = entity.getBoostIdEquipped();
        if (BoostIdEquipped != null) {
            stmt.bindLong(5, BoostIdEquipped);
        }
 
        Integer Gold = entity.getGold();
        if (Gold != null) {
            // Integer values such as Gold widen to long for bindLong and are read back with
            // getInt.
            stmt.bindLong(6, Gold);
        }
 
        Integer LastGold = entity.getLastGold();
        if (LastGold != null) {
            stmt.bindLong(7, LastGold);
        }
 
        Integer TotalGoldEarned = entity.getTotalGoldEarned();
        if (TotalGoldEarned != null) {
            stmt.bindLong(8, TotalGoldEarned);
        }
 
        Integer lvl = entity.getLvl();
        if (lvl != null) {
            stmt.bindLong(9, lvl);
        }
 
        Integer Exp = entity.getExp();
        if (Exp != null) {
            stmt.bindLong(10, Exp);
        }
 
        Integer LastExp = entity.getLastExp();
        if (LastExp != null) {
            stmt.bindLong(11, LastExp);
        }
 
        Integer TotalExpEarned = entity.getTotalExpEarned();
        if (TotalExpEarned != null) {
            stmt.bindLong(12, TotalExpEarned);
        }
 
        Long StraightenLastTimeMillisec = entity.getStraightenLastTimeMillisec();
        if (StraightenLastTimeMillisec != null) {
            stmt.bindLong(13, StraightenLastTimeMillisec);
        }
 
        String Sex = entity.getSex();
        if (Sex != null) {
            stmt.bindString(14, Sex);
        }
 
        Boolean PostedEmail = entity.getPostedEmail();
        if (PostedEmail != null) {
            // Booleans bind as 1 for true and 0 for false; a null skips the bind and the column
            // stays NULL.
            stmt.bindLong(15, PostedEmail ? 1L: 0L);
        }
 
        Boolean appIsRated = entity.getAppIsRated();
        if (appIsRated != null) {
            stmt.bindLong(16, appIsRated ? 1L: 0L);
        }
 
        Integer launchCount = entity.getLaunchCount();
        if (launchCount != null) {
            // launchCount is an Integer like Gold, bound at index 17 and read at offset + 16.
            stmt.bindLong(17, launchCount);
        }
 
        Boolean inForeground = entity.getInForeground();
        if (inForeground != null) {
            stmt.bindLong(18, inForeground ? 1L: 0L);
        }
 
        String DBversion = entity.getDBversion();
        if (DBversion != null) {
            // DBversion binds as a string into a TEXT column and reads back with getString, not as
            // a number.
            stmt.bindString(19, DBversion);
        }
 
        Long lastQuoteUsedDateMillis = entity.getLastQuoteUsedDateMillis();
        if (lastQuoteUsedDateMillis != null) {
            // Bind index 20 is the last parameter. A new column needs a bind here at index 21,
            // plus matching entries in createTable, Properties and both readEntity methods.
            stmt.bindLong(20, lastQuoteUsedDateMillis);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        // The base attach runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first column of this entity's slice of the row, returning null for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so with offset 0 Nickname comes from column 1
        // and lastQuoteUsedDateMillis from column 19. Each NULL column becomes a null argument.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // LastNotificationDate
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // BackgroundIdEquipped
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // BoostIdEquipped
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // Gold
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // LastGold
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // TotalGoldEarned
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // lvl
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Exp
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // LastExp
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // TotalExpEarned
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // StraightenLastTimeMillisec
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // Sex
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // PostedEmail
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // appIsRated
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // launchCount
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // inForeground
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // DBversion
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // lastQuoteUsedDateMillis
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites every field of an existing User with the row's values, nulls included, in the
        // same order as the constructor path. The two overloads must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastNotificationDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackgroundIdEquipped(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBoostIdEquipped(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setGold(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setLastGold(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTotalGoldEarned(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLvl(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setExp(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setLastExp(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTotalExpEarned(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStraightenLastTimeMillisec(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setSex(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort(...) != 0 reads any nonzero value as true, so a 1 written by bindValues returns
        // as true and a 0 as false.
        entity.setPostedEmail(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setAppIsRated(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setLaunchCount(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setInForeground(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setDBversion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLastQuoteUsedDateMillis(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // Example: a User inserted with a null id that SQLite stores as row 1 leaves here with id
        // 1, so getKey and later updates address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity gives a null key instead of an exception.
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
