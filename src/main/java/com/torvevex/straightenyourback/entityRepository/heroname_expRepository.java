package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.heroname_expDao;
import com.torvevex.straightenyourback.entityclasses.heroname_exp;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class heroname_expRepository {

    //inserts a new item
    public static void insertOrUpdate(Context context, heroname_exp hero_exp) {
        // Overwrites the row with the same key, else adds a new one.
        heroname_expDao itemDao = getHero_ExpDao(context);
        itemDao.insertOrReplace(hero_exp);
    }

    //clears all the items (from a table in a database)
    public static void clearHero_Exp(Context context) {
        heroname_expDao itemDao = getHero_ExpDao(context);
        itemDao.deleteAll();
    }

    //returns all the items in a table in the database
    public static List<heroname_exp> getAllHeroname_exps(Context context) {
        // Returns heroname_exp rows; an empty table gives an empty list.
        heroname_expDao itemDao = getHero_ExpDao(context);
        List<heroname_exp> items = itemDao.loadAll();
        return items;
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static heroname_expDao getHero_ExpDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        heroname_expDao itemDao = daoApplication.getDaoSession().getHeroname_expDao();
        return itemDao;
    }
}
