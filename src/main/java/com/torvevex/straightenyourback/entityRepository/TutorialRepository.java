package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.TutorialsDao;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class TutorialRepository {
    //inserts a new item
    public static void insertOrUpdate(Context context, Tutorials item) {
        TutorialsDao itemDao = getItemDao(context);
        // Overwrites the row with the same key, else adds a new one.
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        TutorialsDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    //returns the first item in a table in the database, or null if it is empty
    public static Tutorials getTutorials(Context context) {
        TutorialsDao itemDao = getItemDao(context);
        List<Tutorials> items = itemDao.loadAll();
        // The table is treated as holding one row; any rows after the first are ignored.
        if (items.size()!=0) {
            return items.get(0);
        }
        else return null;
    }

     /**
      * Public; needs a DaoApplication context or the cast throws ClassCastException.
      */
     public static TutorialsDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        TutorialsDao itemDao = daoApplication.getDaoSession().getTutorialsDao();
        return itemDao;
    }
}
