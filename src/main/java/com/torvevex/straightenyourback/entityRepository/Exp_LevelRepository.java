package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.Exp_LevelDao;
import com.torvevex.straightenyourback.entityclasses.Exp_Level;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.ArrayList;
import java.util.List;

public class Exp_LevelRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Exp_Level item) {
        Exp_LevelDao itemDao = getItemDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        Exp_LevelDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    //returns all the items in a table in the database
    public static List<Exp_Level> getItems(Context context) {
        Exp_LevelDao itemDao = getItemDao(context);
        List<Exp_Level> items = itemDao.loadAll();
        return items;
    }

    public static List<Exp_Level> getLevelWithName(Context context, String name) {
        Exp_LevelDao itemDao = getItemDao(context);
        // Filters in memory after loading every row, so the cost grows with the whole table, not
        // with one hero.
        List<Exp_Level> levels =  new ArrayList<>();
        List<Exp_Level> items = itemDao.loadAll();
        for (Exp_Level lvl : items) {
            // Throws NullPointerException if a row has no hero name; the match is case-sensitive.
            if (lvl.getHeroName().equals(name))
                levels.add(lvl);
        }
        return levels;
    }

    //returns the exp needed for the given level of the named hero, or 100000 if there is none
    public static int getExpFromLevel(Context context, String name, int level) {
        List<Exp_Level> levels =  getLevelWithName(context, name);
        // If several rows share this hero and level, the first one loaded wins.
        for (Exp_Level lvl : levels) {
            if (lvl.getLevel() == level)
                return lvl.getExp();
        }
        return 100000;
    }

    /**
     * Public so callers can query the table directly; needs a DaoApplication context.
     */
    public static  Exp_LevelDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        Exp_LevelDao itemDao = daoApplication.getDaoSession().getExp_LevelDao();
        return itemDao;
    }
}
