/*
 * Static helpers that save, list and wipe Enchancements rows, keeping no state of their own. Every
 * method fetches the table's DAO anew through getEnchancementsDao, which reads it from the DAO
 * session held by the application object.
 */
package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.EnchancementsDao;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class EnchancementsRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Enchancements item) {
        EnchancementsDao itemDao = getEnchancementsDao(context);
        // insertOrReplace writes the row whether or not its key already exists, so one call covers
        // both new and edited items.
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearEnchancements(Context context) {
        EnchancementsDao itemDao = getEnchancementsDao(context);
        itemDao.deleteAll();
    }

    //returns all the items in a table in the database
    public static List<Enchancements> getAllEnchancements(Context context) {
        EnchancementsDao itemDao = getEnchancementsDao(context);
        List<Enchancements> items = itemDao.loadAll();
        return items;
    }

    private static EnchancementsDao getEnchancementsDao(Context context) {
        // The cast throws ClassCastException unless the application object is a DaoApplication;
        // any Context will do, since only its application context is used.
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        EnchancementsDao itemDao = daoApplication.getDaoSession().getEnchancementsDao();
        return itemDao;
    }
}
