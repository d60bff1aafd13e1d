/*
 * Builds the whole database schema, rebuilds it on a version change, and creates sessions over it.
 * createAllTables and dropAllTables call each DAO's static createTable or dropTable in turn.
 * OpenHelper runs createAllTables when Android first creates the database, and DevOpenHelper
 * answers a version change by dropping and recreating every table. A DaoMaster wraps one open
 * database and fills daoConfigMap with each DAO class in its constructor, and newSession builds a
 * DaoSession from that map, so a DAO has to be registered here before a session can provide it.
 */
package com.torvevex.straightenyourback.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it, for example from 1 to 2, makes Android call
     * onUpgrade with the stored and new version the next time the database is opened.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // Every call gets the same flag, so with ifNotExists false the first table that already
        // exists throws and the remaining tables are never created.
        ProgressDao.createTable(db, ifNotExists);
        HeroDao.createTable(db, ifNotExists);
        RewardDao.createTable(db, ifNotExists);
        heroname_expDao.createTable(db, ifNotExists);
        RequirementsDao.createTable(db, ifNotExists);
        hero_levelDao.createTable(db, ifNotExists);
        StraighteningDao.createTable(db, ifNotExists);
        BackgroundDao.createTable(db, ifNotExists);
        CardDao.createTable(db, ifNotExists);
        BoostDao.createTable(db, ifNotExists);
        EnchancementsDao.createTable(db, ifNotExists);
        AchievementDao.createTable(db, ifNotExists);
        cardAmountDao.createTable(db, ifNotExists);
        QuoteDao.createTable(db, ifNotExists);
        TreasureQuoteDao.createTable(db, ifNotExists);
        TreasureRewardDao.createTable(db, ifNotExists);
        TreasureBoostDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        TutorialsDao.createTable(db, ifNotExists);
        SettingDao.createTable(db, ifNotExists);
        notificationDao.createTable(db, ifNotExists);
        Exp_LevelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this also runs on a partly built database without failing on the
        // tables that are missing.
        ProgressDao.dropTable(db, ifExists);
        HeroDao.dropTable(db, ifExists);
        RewardDao.dropTable(db, ifExists);
        heroname_expDao.dropTable(db, ifExists);
        RequirementsDao.dropTable(db, ifExists);
        hero_levelDao.dropTable(db, ifExists);
        StraighteningDao.dropTable(db, ifExists);
        BackgroundDao.dropTable(db, ifExists);
        CardDao.dropTable(db, ifExists);
        BoostDao.dropTable(db, ifExists);
        EnchancementsDao.dropTable(db, ifExists);
        AchievementDao.dropTable(db, ifExists);
        cardAmountDao.dropTable(db, ifExists);
        QuoteDao.dropTable(db, ifExists);
        TreasureQuoteDao.dropTable(db, ifExists);
        TreasureRewardDao.dropTable(db, ifExists);
        TreasureBoostDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        TutorialsDao.dropTable(db, ifExists);
        SettingDao.dropTable(db, ifExists);
        notificationDao.dropTable(db, ifExists);
        Exp_LevelDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper requires onUpgrade, so a subclass has to decide what
     * happens to the data when the version changes.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // The version is always SCHEMA_VERSION, so callers cannot open the database at any
            // other version.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only for a database that has no tables yet; if a
            // table already existed, this would throw.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in every table is lost: an upgrade from 1 to 2 leaves empty tables rebuilt
            // by onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * db must already be open; the base class keeps it for the sessions it later builds.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // DaoSession reads one config per DAO class from the map these calls fill.
        registerDaoClass(ProgressDao.class);
        registerDaoClass(HeroDao.class);
        registerDaoClass(RewardDao.class);
        registerDaoClass(heroname_expDao.class);
        registerDaoClass(RequirementsDao.class);
        registerDaoClass(hero_levelDao.class);
        registerDaoClass(StraighteningDao.class);
        registerDaoClass(BackgroundDao.class);
        registerDaoClass(CardDao.class);
        registerDaoClass(BoostDao.class);
        registerDaoClass(EnchancementsDao.class);
        registerDaoClass(AchievementDao.class);
        registerDaoClass(cardAmountDao.class);
        registerDaoClass(QuoteDao.class);
        registerDaoClass(TreasureQuoteDao.class);
        registerDaoClass(TreasureRewardDao.class);
        registerDaoClass(TreasureBoostDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(TutorialsDao.class);
        registerDaoClass(SettingDao.class);
        registerDaoClass(notificationDao.class);
        registerDaoClass(Exp_LevelDao.class);
    }
    
    /**
     * The Session identity scope means entities loaded through one session are cached and reused
     * by key within that session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to skip that cache; both
     * overloads build from the same daoConfigMap.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
