package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.SettingDao;
import com.torvevex.straightenyourback.entityclasses.Setting;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class SettingRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Setting item) {
        SettingDao itemDao = getItemDao(context);
        // Overwrites the row with the same key, else adds a new one.
        itemDao.insertOrReplace(item);
    }

    //returns all the items in a table in the database
    public static List<Setting> getAllItems(Context context) {
        SettingDao itemDao = getItemDao(context);
        // An empty table yields an empty list.
        List<Setting> items = itemDao.loadAll();
        return items;
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        SettingDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    /**
     * Public accessor; the cast throws ClassCastException unless the application object is a
     * DaoApplication.
     */
    public static SettingDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        SettingDao itemDao = daoApplication.getDaoSession().getSettingDao();
        return itemDao;
    }
}
