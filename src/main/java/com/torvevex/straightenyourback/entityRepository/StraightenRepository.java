/*
 * Static helpers that save, list and wipe Straightening rows, keeping no state of their own. Every
 * method gets the table's DAO through getStraighteningDao, which reads it from the DAO session
 * held by the application object.
 */
package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.StraighteningDao;
import com.torvevex.straightenyourback.entityclasses.Straightening;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class StraightenRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Straightening item) {
        StraighteningDao itemDao = getStraighteningDao(context);
        // insertOrReplace overwrites a row with the same key instead of failing, so edits go
        // through here too.
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearStraightening(Context context) {
        StraighteningDao itemDao = getStraighteningDao(context);
        itemDao.deleteAll();
    }

    //returns all the items in a table in the database
    public static List<Straightening> getAllStraightenings(Context context) {
        StraighteningDao itemDao = getStraighteningDao(context);
        List<Straightening> items = itemDao.loadAll();
        return items;
    }

    private static StraighteningDao getStraighteningDao(Context context) {
        // The cast throws ClassCastException unless the application object is a DaoApplication.
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        StraighteningDao itemDao = daoApplication.getDaoSession().getStraighteningDao();
        return itemDao;
    }
}
