package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.RewardDao;
import com.torvevex.straightenyourback.entityclasses.Reward;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class RewardRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Reward item) {
        // A row with the same key is overwritten, otherwise a new row is added.
        RewardDao itemDao = getRewardDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearRewards(Context context) {
        RewardDao itemDao = getRewardDao(context);
        itemDao.deleteAll();
    }

    //deletes the item with the given id from a table in the database
    public static void deleteRewardWithId(Context context, long id) {
        // Loaded first because delete takes the entity; an id with no row gives null here.
        Reward item = getRewardForId(context, id);
        RewardDao itemDao = getRewardDao(context);
        itemDao.delete(item);
    }

    //returns all the items in a table in the database
    public static List<Reward> getAllRewards(Context context) {
        RewardDao itemDao = getRewardDao(context);
        List<Reward> items = itemDao.loadAll();
        return items;
    }

     public static Reward getRewardForId(Context context, long id) {
        RewardDao itemDao = getRewardDao(context);
        // Null when no row has this id.
        return itemDao.load(id);
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static RewardDao getRewardDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        RewardDao itemDao = daoApplication.getDaoSession().getRewardDao();
        return itemDao;
    }

}
