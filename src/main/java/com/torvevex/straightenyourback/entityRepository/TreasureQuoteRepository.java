package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.TreasureQuoteDao;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class TreasureQuoteRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, TreasureQuote item) {
        // Overwrites the row with the same key, else adds a new one.
        TreasureQuoteDao itemDao = getItemDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        TreasureQuoteDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteItemsWithId(Context context, long id) {
        // Loaded first because delete takes the entity; an id with no row gives null here.
        TreasureQuote item = getItemForId(context, id);
        TreasureQuoteDao itemDao = getItemDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<TreasureQuote> getAllItems(Context context) {
        TreasureQuoteDao itemDao = getItemDao(context);
        List<TreasureQuote> items = itemDao.loadAll();
        return items;
    }

    public static TreasureQuote getItemForId(Context context, long id) {
        TreasureQuoteDao itemDao = getItemDao(context);
        // Returns null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * Public; the cast throws ClassCastException unless the application object is a
     * DaoApplication.
     */
    public static TreasureQuoteDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        TreasureQuoteDao itemDao = daoApplication.getDaoSession().getTreasureQuoteDao();
        return itemDao;
    }
}
