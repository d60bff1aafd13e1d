/*
 * Moves stored data to version 1.2 for users whose recorded database version is 1.0 or 1.1.
 * Background image ids and treasure quote images and links are rewritten from this build's
 * resources by entity id, each row is saved back, and only then is the new version written on the
 * user. Drawable and string resource ids are build-specific integers, so rows saved by an older
 * build are reset to the current values. update reads the User row and calls methods on it, so a
 * user must already exist, for example one created by Data_loader.loadUser.
 */
package com.torvevex.straightenyourback.pre_load.Data_loader;

import android.content.Context;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;
import com.torvevex.straightenyourback.entityclasses.User;

import java.util.List;

public class Data_updater_to_1_2 {
    public static void update(Context context){
        User user = UserRepository.getItem(context);
        // Any other version is skipped. Items are rewritten before the version is saved, so if a
        // step fails partway, the old version stays and the next call redoes the whole update.
        if(user.getDBversion().equals("1.0") || user.getDBversion().equals("1.1")){
            updateItems(context);
            updateVersion(user, "1.2");
        }
    }

    private static void updateVersion(User user, String s) {
        user.setDBversion(s);
        // The change is saved through the entity's own update method, not through UserRepository.
        user.update();
    }

    public static void updateItems(Context context){
        updateBackgrounds(context);
        updateCards(context);
    }

    public static void updateBackgrounds(Context context){
        List<Background> backgrounds = BackgroundRepository.getAllBackgrounds(context);
        // Ids 1 to 21 get the back drawable with the same number. Any other id, such as 22 to 30
        // from loadBackgrounds, keeps its stored image but is still saved again.
        for(Background item : backgrounds){
            if(item.getId()==1){
                item.setImageId(R.drawable.back1);
            }
            else if(item.getId()==2){
                item.setImageId(R.drawable.back2);
            }
            else if(item.getId()==3){
                item.setImageId(R.drawable.back3);
            }
            else if(item.getId()==4){
                item.setImageId(R.drawable.back4);
            }
            else if(item.getId()==5){
                item.setImageId(R.drawable.back5);
            }
            else if(item.getId()==6){
                item.setImageId(R.drawable.back6);
            }
            else if(item.getId()==7){
                item.setImageId(R.drawable.back7);
            }
            else if(item.getId()==8){
                item.setImageId(R.drawable.back8);
            }
            else if(item.getId()==9){
                item.setImageId(R.drawable.back9);
            }
            else if(item.getId()==10){
                item.setImageId(R.drawable.back10);
            }
            else if(item.getId()==11){
                item.setImageId(R.drawable.back11);
            }
            else if(item.getId()==12){
                item.setImageId(R.drawable.back12);
            }
            else if(item.getId()==13){
                item.setImageId(R.drawable.back13);
            }
            else if(item.getId()==14){
                item.setImageId(R.drawable.back14);
            }
            else if(item.getId()==15){
                item.setImageId(R.drawable.back15);
            }
            else if(item.getId()==16){
                item.setImageId(R.drawable.back16);
            }
            else if(item.getId()==17){
                item.setImageId(R.drawable.back17);
            }
            else if(item.getId()==18){
                item.setImageId(R.drawable.back18);
            }
            else if(item.getId()==19){
                item.setImageId(R.drawable.back19);
            }
            else if(item.getId()==20){
                item.setImageId(R.drawable.back20);
            }
            else if(item.getId()==21){
                item.setImageId(R.drawable.back21);
            }
            // Every background is saved, including ones whose id matched no branch and that were
            // not changed.
            BackgroundRepository.insertOrUpdate(context, item);
        }
    }

    public static void updateCards(Context context){
        List<TreasureQuote> quotes = TreasureQuoteRepository.getAllItems(context);
        // Only ids 1 to 7 are reset, taking both the image resource and the link string from the
        // card quote resources with the same number; ids 8 to 10 are saved again unchanged.
        for(TreasureQuote item : quotes){
            if(item.getId()==1){
                item.setImageResId(R.drawable.card1_quote);
                item.setImageLink(context.getString(R.string.card1_quote));
            }
            else if(item.getId()==2){
                item.setImageResId(R.drawable.card2_quote);
                item.setImageLink(context.getString(R.string.card2_quote));
            }
            else if(item.getId()==3){
                item.setImageResId(R.drawable.card3_quote);
                item.setImageLink(context.getString(R.string.card3_quote));
            }
            else if(item.getId()==4){
                item.setImageResId(R.drawable.card4_quote);
                item.setImageLink(context.getString(R.string.card4_quote));
            }
            else if(item.getId()==5){
                item.setImageResId(R.drawable.card5_quote);
                item.setImageLink(context.getString(R.string.card5_quote));
            }
            else if(item.getId()==6){
                item.setImageResId(R.drawable.card6_quote);
                item.setImageLink(context.getString(R.string.card6_quote));
            }
            else if(item.getId()==7){
                item.setImageResId(R.drawable.card7_quote);
                item.setImageLink(context.getString(R.string.card7_quote));
            }
            // Every treasure quote in the list is written back, changed or not.
            TreasureQuoteRepository.insertOrUpdate(context, item);
        }
    }
}
