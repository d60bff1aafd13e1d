package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.ProgressDao;
import com.torvevex.straightenyourback.entityclasses.Progress;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class ProgressRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Progress item) {
        // A row with the same key is overwritten, otherwise a new row is added.
        ProgressDao itemDao = getProgressDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearProgresses(Context context) {
        ProgressDao itemDao = getProgressDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteProgressWithId(Context context, long id) {
        // Delete works on the entity, so the row is loaded first; an id with no row gives null.
        Progress item = getProgressForId(context, id);
        ProgressDao itemDao = getProgressDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Progress> getAllProgresss(Context context) {
        ProgressDao itemDao = getProgressDao(context);
        List<Progress> items = itemDao.loadAll();
        return items;
    }

    public static Progress getProgressForId(Context context, long id) {
        ProgressDao itemDao = getProgressDao(context);
        // Null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static ProgressDao getProgressDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        ProgressDao itemDao = daoApplication.getDaoSession().getProgressDao();
        return itemDao;
    }
}
