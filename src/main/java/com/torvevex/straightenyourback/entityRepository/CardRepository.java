package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.CardDao;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class CardRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Card item) {
        // Overwrites the row with the same key, else adds a new one.
        CardDao itemDao = getCardDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearCards(Context context) {
        // Empties the Card table.
        CardDao itemDao = getCardDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteCardWithId(Context context, long id) {
        // Loaded first since delete takes the entity; for an id with no row this is null.
        Card item = getCardForId(context, id);
        CardDao itemDao = getCardDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Card> getAllCards(Context context) {
        CardDao itemDao = getCardDao(context);
        List<Card> items = itemDao.loadAll();
        return items;
    }

    public static Card getCardForId(Context context, long id) {
        CardDao itemDao = getCardDao(context);
        return itemDao.load(id);
    }

    /**
     * Needs the application object to be a DaoApplication, else the cast throws
     * ClassCastException.
     */
    private static CardDao getCardDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        CardDao itemDao = daoApplication.getDaoSession().getCardDao();
        return itemDao;
    }
}
