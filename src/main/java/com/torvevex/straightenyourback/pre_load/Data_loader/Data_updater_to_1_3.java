/*
 * Migrates local game data from version 1.2 to 1.3 when the stored user record says 1.2. update()
 * runs updateItems and only then writes the new version, so an exception partway leaves the
 * version at 1.2 and the whole step is tried again on the next call. updateItems first rewrites
 * image resource ids on existing backgrounds, cards and treasure quotes. It then adds new
 * backgrounds, cards and quotes, rebuilds the boost table while keeping the bought flags, and adds
 * experience levels. All rows go through the entity repositories and the Data_loader helpers.
 */
package com.torvevex.straightenyourback.pre_load.Data_loader;

import android.content.Context;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.EnchancementsRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;
import com.torvevex.straightenyourback.entityclasses.User;

import java.util.List;

public class Data_updater_to_1_3 {

    public static void update(Context context) {
        User user = UserRepository.getItem(context);

        // The exact string match lets the step run only from 1.2; a database at any other version,
        // older or newer, is left untouched.
        if (user.getDBversion().equals("1.2")) {
            updateItems(context);
            updateVersion(user, "1.3");
        }
    }

    private static void updateVersion(User user, String version) {
        user.setDBversion(version);
        user.update();
    }

    /**
     * Public and unguarded: calling it directly skips the 1.2 check and the version bump. The
     * image updates run before the additions, so their loops see only rows that were already
     * stored.
     */
    public static void updateItems (Context context) {
        updateBackgrounds(context);
        updateCards(context);
        addNewBackgrounds(context);
        addNewCards(context);
        addNewBoosts(context);
        addLevelExp(context);
    }

    public static void updateBackgrounds(Context context) {
        // Ids 1 to 21 get drawable back plus the id, for example id 7 gets R.drawable.back7; any
        // other id keeps its current image, but every row is still written back through
        // insertOrUpdate.
        for (Background background: BackgroundRepository.getAllBackgrounds(context)) {
            long id = background.getId();
            if (id == 1) {
                background.setImageId(R.drawable.back1);
            } else if (id == 2) {
                background.setImageId(R.drawable.back2);
            } else if (id == 3) {
                background.setImageId(R.drawable.back3);
            } else if (id == 4) {
                background.setImageId(R.drawable.back4);
            } else if (id == 5) {
                background.setImageId(R.drawable.back5);
            } else if (id == 6) {
                background.setImageId(R.drawable.back6);
            } else if (id == 7) {
                background.setImageId(R.drawable.back7);
            } else if (id == 8) {
                background.setImageId(R.drawable.back8);
            } else if (id == 9) {
                background.setImageId(R.drawable.back9);
            } else if (id == 10) {
                background.setImageId(R.drawable.back10);
            } else if (id == 11) {
                background.setImageId(R.drawable.back11);
            } else if (id == 12) {
                background.setImageId(R.drawable.back12);
            } else if (id == 13) {
                background.setImageId(R.drawable.back13);
            } else if (id == 14) {
                background.setImageId(R.drawable.back14);
            } else if (id == 15) {
                background.setImageId(R.drawable.back15);
            } else if (id == 16) {
                background.setImageId(R.drawable.back16);
            } else if (id == 17) {
                background.setImageId(R.drawable.back17);
            } else if (id == 18) {
                background.setImageId(R.drawable.back18);
            } else if (id == 19) {
                background.setImageId(R.drawable.back19);
            } else if (id == 20) {
                background.setImageId(R.drawable.back20);
            } else if (id == 21) {
                background.setImageId(R.drawable.back21);
            }
            BackgroundRepository.insertOrUpdate(context, background);
        }
    }

    public static void updateCards(Context context) {
        // Same scheme for cards 1 to 7: id 3 gets R.drawable.card3 as its back image, and cards
        // with other ids are saved unchanged.
        for (Card card: CardRepository.getAllCards(context)) {
            long id = card.getId();
            if (id == 1) {
                card.setCardBackImageId(R.drawable.card1);
            } else if (id == 2) {
                card.setCardBackImageId(R.drawable.card2);
            } else if (id == 3) {
                card.setCardBackImageId(R.drawable.card3);
            } else if (id == 4) {
                card.setCardBackImageId(R.drawable.card4);
            } else if (id == 5) {
                card.setCardBackImageId(R.drawable.card5);
            } else if (id == 6) {
                card.setCardBackImageId(R.drawable.card6);
            } else if (id == 7) {
                card.setCardBackImageId(R.drawable.card7);
            }
            CardRepository.insertOrUpdate(context, card);
        }

        // Quotes 1 to 7 get both an image and a link taken from the resources of the same number,
        // so quote 2 gets drawable card2_quote and string card2_quote; the link text comes from
        // the string resources of the current locale.
        for (TreasureQuote quote: TreasureQuoteRepository.getAllItems(context)) {
            long id = quote.getId();
            if (id == 1) {
                quote.setImageResId(R.drawable.card1_quote);
                quote.setImageLink(context.getString(R.string.card1_quote));
            } else if (id == 2) {
                quote.setImageResId(R.drawable.card2_quote);
                quote.setImageLink(context.getString(R.string.card2_quote));
            } else if (id == 3) {
                quote.setImageResId(R.drawable.card3_quote);
                quote.setImageLink(context.getString(R.string.card3_quote));
            } else if (id == 4) {
                quote.setImageResId(R.drawable.card4_quote);
                quote.setImageLink(context.getString(R.string.card4_quote));
            } else if (id == 5) {
                quote.setImageResId(R.drawable.card5_quote);
                quote.setImageLink(context.getString(R.string.card5_quote));
            } else if (id == 6) {
                quote.setImageResId(R.drawable.card6_quote);
                quote.setImageLink(context.getString(R.string.card6_quote));
            } else if (id == 7) {
                quote.setImageResId(R.drawable.card7_quote);
                quote.setImageLink(context.getString(R.string.card7_quote));
            }
            TreasureQuoteRepository.insertOrUpdate(context, quote);
        }
    }

    private static void addNewBackgrounds(Context context) {
        // The first numbers, 22 to 30, continue from 21, the last background id that
        // updateBackgrounds maps, and match each drawable's suffix; the third value goes 8, 9, 10
        // in groups of three.
        Data_loader.newBackground(context, 22, 11111, 8, R.drawable.back22);
        Data_loader.newBackground(context, 23, 13331, 8, R.drawable.back23);
        Data_loader.newBackground(context, 24, 14000, 8, R.drawable.back24);
        Data_loader.newBackground(context, 25, 16000, 9, R.drawable.back25);
        Data_loader.newBackground(context, 26, 19000, 9, R.drawable.back26);
        Data_loader.newBackground(context, 27, 20500, 9, R.drawable.back27);
        Data_loader.newBackground(context, 28, 23000, 10, R.drawable.back28);
        Data_loader.newBackground(context, 29, 25000, 10, R.drawable.back29);
        Data_loader.newBackground(context, 30, 27000, 10, R.drawable.back30);
    }

    private static void addNewCards(Context context) {
        // For cards 8 to 10 the first argument, the string and drawable suffixes and the two
        // trailing ints all equal the card number; Data_updater_to_1_4 repeats the three quote
        // calls below with identical arguments.
        Data_loader.newCard(context, 8, context.getString(R.string.card8), 16000, 8, 8, R.drawable.card8);
        Data_loader.newCard(context, 9, context.getString(R.string.card9), 24000, 9, 9, R.drawable.card9);
        Data_loader.newCard(context, 10, context.getString(R.string.card10), 30000, 10, 10, R.drawable.card10);

        Data_loader.newTreasureQuote(context, 8, 8, R.drawable.card8_quote, context.getString(R.string.card8_quote));
        Data_loader.newTreasureQuote(context, 9, 9, R.drawable.card9_quote, context.getString(R.string.card9_quote));
        Data_loader.newTreasureQuote(context, 10, 10, R.drawable.card10_quote, context.getString(R.string.card10_quote));
    }

    private static void addNewBoosts(Context context) {
        // The old list is read before clearBoosts so its bought flags can be copied onto the
        // recreated rows at the end; enchancements are cleared too and are not restored here.
        List<Boost> oldBoosts = BoostRepository.getAllBoosts(context);

        BoostRepository.clearBoosts(context);
        EnchancementsRepository.clearEnchancements(context);

        // All 22 boosts are recreated with false as the last argument; an old bought flag comes
        // back only where the old id appears again among these first arguments, 1 to 22.
        Data_loader.newBoost(context, 1, context.getString(R.string.boost1), 100, 1, 15, 0, false);
        Data_loader.newBoost(context, 2, context.getString(R.string.boost2), 600, 2, 0, 25, false);
        Data_loader.newBoost(context, 3, context.getString(R.string.boost3), 900, 3, 20, 20, false);
        Data_loader.newBoost(context, 4, context.getString(R.string.boost4), 1200, 4, 50, 0, false);
        Data_loader.newBoost(context, 5, context.getString(R.string.boost5), 1500, 4, 50,50, false);
        Data_loader.newBoost(context, 6, context.getString(R.string.boost6), 2300, 5, 70, 70, false);
        Data_loader.newBoost(context, 7, context.getString(R.string.boost7), 4200, 5, 100, 10, false);
        Data_loader.newBoost(context, 8, context.getString(R.string.boost8), 3000, 6, 0, 90, false);
        Data_loader.newBoost(context, 9, context.getString(R.string.boost9), 3000, 6, 130, 15, false);
        Data_loader.newBoost(context, 10, context.getString(R.string.boost10), 4000, 6, 90, 90, false);
        Data_loader.newBoost(context, 11, context.getString(R.string.boost11), 4000, 7, 140, 140, false);
        Data_loader.newBoost(context, 12, context.getString(R.string.boost12), 5000, 7, 160, 160, false);
        Data_loader.newBoost(context, 13, context.getString(R.string.boost13), 6000, 7, 333, 333, false);
        Data_loader.newBoost(context, 14, context.getString(R.string.boost14), 8000, 8, 350, 40, false);
        Data_loader.newBoost(context, 15, context.getString(R.string.boost15), 10000, 8, 40, 350, false);
        Data_loader.newBoost(context, 16, context.getString(R.string.boost16), 12000, 8, 350, 350, false);
        Data_loader.newBoost(context, 17, context.getString(R.string.boost17), 14000, 9, 375, 45, false);
        Data_loader.newBoost(context, 18, context.getString(R.string.boost18), 16000, 9, 45, 375, false);
        Data_loader.newBoost(context, 19, context.getString(R.string.boost19), 20000, 9, 375, 375, false);
        Data_loader.newBoost(context, 20, context.getString(R.string.boost20), 25000, 10, 400, 50, false);
        Data_loader.newBoost(context, 21, context.getString(R.string.boost21), 27500, 10, 50, 400, false);
        Data_loader.newBoost(context, 22, context.getString(R.string.boost22), 33333, 10, 400, 400, false);

        // Carry the bought state over from the boosts that existed before the reset
        for (Boost oldBoost : oldBoosts) {
            // The lookup must return a row for every old id, because setBought is called on the
            // result directly.
            Boost newBoost  = BoostRepository.getBoostForId(context, oldBoost.getId());
            newBoost.setBought(oldBoost.getBought());
            BoostRepository.insertOrUpdate(context, newBoost);
        }
    }

    private static void addLevelExp(Context context) {
        // Three entries, all named Superhero, pair 30000, 50000 and 75000 with 8, 9 and 10, the
        // same values used as the third argument for the new backgrounds.
        Data_loader.newExp_Level(context, "Superhero", 30000, 8);
        Data_loader.newExp_Level(context, "Superhero", 50000, 9);
        Data_loader.newExp_Level(context, "Superhero", 75000, 10);
    }
}
