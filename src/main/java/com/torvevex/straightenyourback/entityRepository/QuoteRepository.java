package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.QuoteDao;
import com.torvevex.straightenyourback.entityclasses.Quote;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class QuoteRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Quote item) {
        // A row with the same key is overwritten, otherwise a new row is added.
        QuoteDao itemDao = getQuoteDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearQuotes(Context context) {
        QuoteDao itemDao = getQuoteDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteQuoteWithId(Context context, long id) {
        // Loaded first because delete takes the entity; an id with no row gives null.
        Quote item = getQuoteForId(context, id);
        QuoteDao itemDao = getQuoteDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Quote> getAllQuotes(Context context) {
        QuoteDao itemDao = getQuoteDao(context);
        List<Quote> items = itemDao.loadAll();
        return items;
    }

    public static Quote getQuoteForId(Context context, long id) {
        QuoteDao itemDao = getQuoteDao(context);
        // Null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static QuoteDao getQuoteDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        QuoteDao itemDao = daoApplication.getDaoSession().getQuoteDao();
        return itemDao;
    }
}
