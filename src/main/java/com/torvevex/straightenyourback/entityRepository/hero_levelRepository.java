package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.hero_levelDao;
import com.torvevex.straightenyourback.entityclasses.Requirements;
import com.torvevex.straightenyourback.entityclasses.hero_level;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class hero_levelRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, hero_level item) {
        // Overwrites the row with the same key, else adds a new one.
        hero_levelDao itemDao = getHero_levelDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearHero_levels(Context context) {
        hero_levelDao itemDao = getHero_levelDao(context);
        itemDao.deleteAll();
    }

    //returns all the items in a table in the database
    public static List<hero_level> getAllHero_levels(Context context) {
        hero_levelDao itemDao = getHero_levelDao(context);
        List<hero_level> items = itemDao.loadAll();
        return items;
    }

    //returns the level the named hero needs for the requirement, or 100 if there is none
    public static int getRequireLevelfromHero(Context context, String name, Requirements requirements) {
        // Loads every row and filters in memory; requirements must not be null.
        List<hero_level> items = getAllHero_levels(context);
        // If several rows share this hero and requirement, the first one loaded wins.
        for (hero_level item: items) {
            // The name match is case-sensitive; a row with no hero name throws
            // NullPointerException.
            if (item.getHeroName().equals(name)) {
                if (item.getRequirementsId()==requirements.getId())
                    return item.getLevel();
            }
        }
        return 100;
    }

    /**
     * The cast throws ClassCastException unless the application object is a DaoApplication.
     */
    private static hero_levelDao getHero_levelDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        hero_levelDao itemDao = daoApplication.getDaoSession().getHero_levelDao();
        return itemDao;
    }
}
