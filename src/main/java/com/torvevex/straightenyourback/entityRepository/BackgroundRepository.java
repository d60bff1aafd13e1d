package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.BackgroundDao;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class BackgroundRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Background item) {
        // A row whose key matches the item's is overwritten; otherwise a new row is added.
        BackgroundDao itemDao = getBackgroundDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearBackgrounds(Context context) {
        BackgroundDao itemDao = getBackgroundDao(context);
        itemDao.deleteAll();
        }

    //deletes the item with the given id from a table in the database
    public static void deleteBackgroundWithId(Context context, long id) {
        // The row is loaded first because the DAO deletes by entity; an id with no row gives null
        // here.
        Background item = getBackgroundForId(context, id);
        BackgroundDao itemDao = getBackgroundDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Background> getAllBackgrounds(Context context) {
        BackgroundDao itemDao = getBackgroundDao(context);
        List<Background> items = itemDao.loadAll();
        return items;
    }

    public static Background getBackgroundForId(Context context, long id) {
        BackgroundDao itemDao = getBackgroundDao(context);
        return itemDao.load(id);
    }

    /**
     * Throws ClassCastException unless the application object is a DaoApplication, so the context
     * must belong to this app.
     */
    private static BackgroundDao getBackgroundDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        BackgroundDao itemDao = daoApplication.getDaoSession().getBackgroundDao();
        return itemDao;
    }
}
