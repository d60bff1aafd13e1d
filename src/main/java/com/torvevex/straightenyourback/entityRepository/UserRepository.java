/*
 * Stores User rows, of which only the first loaded one is read back, and cleans nickname text.
 * validateNickName runs three steps in order: it drops line feeds, collapses whitespace and trims
 * leading spaces, then cuts the result to MAX_CHARACTERS.
 */
package com.torvevex.straightenyourback.entityRepository;

import android.content.Context;

import com.torvevex.straightenyourback.dao.UserDao;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.util.List;

public class UserRepository {
    /**
     * Upper bound on nickname length, applied as the last cleaning step.
     */
    public static final int MAX_CHARACTERS = 19;
    //inserts a new item
    public static void insertOrUpdate(Context context, User item) {
        UserDao itemDao = getItemDao(context);
        itemDao.insertOrReplace(item);
    }

    //clears all the items (from a table in a database)
    public static void clearItems(Context context) {
        UserDao itemDao = getItemDao(context);
        itemDao.deleteAll();
    }

    //returns the first item in a table in the database, or null if it is empty
    public static User getItem(Context context) {
        UserDao itemDao = getItemDao(context);
        List<User> items = itemDao.loadAll();
        // Any rows after the first are ignored.
        if (items.size()!=0) {
            return items.get(0);
        }
        else return null;
    }

    public static String validateNickName (String name){
        // Line feeds go first, so "ab\ncd" becomes "abcd" with no space. Trimming runs before the
        // length cut, so the limit counts only cleaned text; name must not be null, or split
        // throws.
        name = deleteEnters(name);
        name = deleteWhiteSpaces(name);
        name = checkLenght(name, MAX_CHARACTERS);
        return name;
    }

    private static String deleteWhiteSpaces(String name){
        StringBuilder builder = new StringBuilder();
        String[] array;
        // For " a  b " split yields ["", "a", "b"], the builder holds " a b ", the trailing space
        // is cut to " a b", and the loop below leaves "a b".
        array = name.split("\\s+");
        for (int i = 0; i < array.length; i++){
            builder.append(array[i]); //runs of whitespace collapse into a single space
            builder.append(" ");
        }
        // For empty input split yields [""], so the builder is just " "; it is kept here and
        // removed by the leading-space loop, giving "".
        if (builder.length()> 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        while ((builder.length()>0)&&(builder.charAt(0)==' ')){
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    private static String deleteEnters(String name){
        StringBuilder builder = new StringBuilder();
        String[] array;
        // Only line feeds are removed here; a "\r" left by "\r\n" becomes a space in the
        // whitespace step.
        array = name.split("\n");
        for (int i = 0; i < array.length; i++){
            builder.append(array[i]);
        }
        return builder.toString();
    }

    private static String checkLenght(String name, int MAX_CHARACTERS){
        // A 25-character name keeps its first 19 characters.
        if (name.length()>MAX_CHARACTERS) name = name.substring(0, MAX_CHARACTERS);
        return name;
    }


    public static UserDao getItemDao(Context context) {
        DaoApplication daoApplication = (DaoApplication) context.getApplicationContext();
        UserDao itemDao = daoApplication.getDaoSession().getUserDao();
        return itemDao;
    }
}
