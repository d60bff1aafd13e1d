package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.BoostDao;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class BoostRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Boost item) {
        // A row with the same key is overwritten; otherwise a new row is added.
        BoostDao itemDao = getBoostDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearBoosts(Context context) {
        BoostDao itemDao = getBoostDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteBoostWithId(Context context, long id) {
        // Delete takes the entity, so the row is loaded first; an id with no row yields null.
        Boost item = getBoostForId(context, id);
        BoostDao itemDao = getBoostDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Boost> getAllBoosts(Context context) {
        BoostDao itemDao = getBoostDao(context);
        List<Boost> items = itemDao.loadAll();
        return items;
    }

     public static Boost getBoostForId(Context context, long id) {
        BoostDao itemDao = getBoostDao(context);
        return itemDao.load(id);
    }

    /**
     * The cast fails with ClassCastException unless the application object is a DaoApplication.
     */
    private static BoostDao getBoostDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        BoostDao itemDao = daoApplication.getDaoSession().getBoostDao();
        return itemDao;
    }
}
