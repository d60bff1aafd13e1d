/*
 * Migrates data from 1.3 to 1.4 by repeating the three treasure quote insertions for cards 8 to
 * 10, with the same arguments Data_updater_to_1_3 uses, then writes the new version. Each updater
 * checks only its own source version, so a 1.2 database reaches 1.4 only when
 * Data_updater_to_1_3.update runs before this one.
 */
package com.torvevex.straightenyourback.pre_load.Data_loader;

import android.content.Context;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

public class Data_updater_to_1_4 {
    public static void update(Context context) {
        User user = UserRepository.getItem(context);

        if (user.getDBversion().equals("1.3")) {
            updateItems(context);
            // The version is written after the items, so if an exception is thrown the database
            // stays at 1.3 and the step runs again.
            updateVersion(user, "1.4");
        }
    }

    private static void updateVersion(User user, String version) {
        user.setDBversion(version);
        user.update();
    }

    public static void updateItems(Context context) {
        updateTreasureQuoteBug(context);
    }


    private static void updateTreasureQuoteBug(Context context) {
        Data_loader.newTreasureQuote(context, 8, 8, R.drawable.card8_quote, context.getString(R.string.card8_quote));
        Data_loader.newTreasureQuote(context, 9, 9, R.drawable.card9_quote, context.getString(R.string.card9_quote));
        Data_loader.newTreasureQuote(context, 10, 10, R.drawable.card10_quote, context.getString(R.string.card10_quote));

    }
}
