package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.RequirementsDao;
import com.torvevex.straightenyourback.entityclasses.Requirements;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class RequirementsRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Requirements item) {
        // A row with the same key is overwritten, otherwise a new row is added.
        RequirementsDao itemDao = getRequirementsDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearRequirements(Context context) {
        RequirementsDao itemDao = getRequirementsDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteRequirementWithId(Context context, long id) {
        // Delete takes the entity rather than the id, so the row is loaded first; an id with no
        // row gives null.
        Requirements item = getRequirementsForId(context, id);
        RequirementsDao itemDao = getRequirementsDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Requirements> getAllRequirements(Context context) {
        RequirementsDao itemDao = getRequirementsDao(context);
        List<Requirements> items = itemDao.loadAll();
        return items;
    }

    public static Requirements getRequirementsForId(Context context, long id) {
        RequirementsDao itemDao = getRequirementsDao(context);
        // Null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static RequirementsDao getRequirementsDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        RequirementsDao itemDao = daoApplication.getDaoSession().getRequirementsDao();
        return itemDao;
    }
}
