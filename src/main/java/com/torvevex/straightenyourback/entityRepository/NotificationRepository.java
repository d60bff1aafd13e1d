package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.notificationDao;
import com.torvevex.straightenyourback.entityclasses.notification;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class NotificationRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, notification item) {
        // Overwrites the row with the same key, else adds a new one.
        notificationDao itemDao = getItemDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        notificationDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteItemsWithId(Context context, long id) {
        // Loaded first because delete takes the entity; an id with no row gives null here.
        notification item = getItemForId(context, id);
        notificationDao itemDao = getItemDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<notification> getAllItems(Context context) {
        notificationDao itemDao = getItemDao(context);
        List<notification> items = itemDao.loadAll();
        return items;
    }

    public static notification getItemForId(Context context, long id) {
        notificationDao itemDao = getItemDao(context);
        // Returns null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * Public; the cast throws ClassCastException unless the application object is a
     * DaoApplication.
     */
    public static notificationDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        notificationDao itemDao = daoApplication.getDaoSession().getNotificationDao();
        return itemDao;
    }
}
