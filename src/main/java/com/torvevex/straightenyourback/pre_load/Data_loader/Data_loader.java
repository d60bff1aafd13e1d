/*
 * Seeds the game's catalog and starting state: backgrounds, cards, boosts, treasure quotes,
 * experience thresholds, tutorial flags and a default user. Each purchasable item is stored as a
 * linked group: a Progress row holding the gold price, a Requirements row pointing at that
 * Progress, a hero_level row with the required level stored under the Requirements id, and the
 * item itself referring to the same Requirements id. The tutorial, user and experience-level
 * loaders write only when their data is missing. The background, card, boost and treasure-quote
 * loaders write under fixed item ids on every call. isRunnedFirst reads the User table, so it
 * gives a first-launch answer only if it is called before loadUser.
 */
package com.torvevex.straightenyourback.pre_load.Data_loader;

import android.content.Context;

import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.EnchancementsRepository;
import com.torvevex.straightenyourback.entityRepository.Exp_LevelRepository;
import com.torvevex.straightenyourback.entityRepository.ProgressRepository;
import com.torvevex.straightenyourback.entityRepository.QuoteRepository;
import com.torvevex.straightenyourback.entityRepository.RequirementsRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityRepository.hero_levelRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.Exp_Level;
import com.torvevex.straightenyourback.entityclasses.Progress;
import com.torvevex.straightenyourback.entityclasses.Quote;
import com.torvevex.straightenyourback.entityclasses.Requirements;
import com.torvevex.straightenyourback.entityclasses.TreasureQuote;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.entityclasses.hero_level;

import java.util.Random;

public class Data_loader {
    /**
     * Returns true while no User row exists; once loadUser has stored the default user, it returns
     * false.
     */
    public static boolean isRunnedFirst(Context context){
        return (UserRepository.getItem(context) == null);
    }
    public static void loadTutorials(Context context){
        // Writes only when no tutorial row exists, so flags already stored survive repeated calls;
        // the one row uses id 1 with all six flags false.
        if (TutorialRepository.getTutorials(context)==null){
            Tutorials tutorials = new Tutorials(1L,false,false,false,false,false, false);
            TutorialRepository.insertOrUpdate(context,tutorials);
        }
    }
    /**
     * Arguments are id, gold price, hero level and drawable. For example, background 12 costs
     * 1331 and needs level 4. The ids are fixed, so re-running overwrites the same
     * background rows.
     */
    public static void loadBackgrounds(Context context){
        // Required level goes up by one every three backgrounds, from level 1 for ids 1 to 3 up to
        // level 10 for ids 28 to 30.
        newBackground(context,1,200,1, R.drawable.back1);
        newBackground(context,2,200,1, R.drawable.back2);
        newBackground(context,3,300,1, R.drawable.back3);
        newBackground(context,4,400,2, R.drawable.back4);
        newBackground(context,5,500,2, R.drawable.back5);
        newBackground(context,6,600,2, R.drawable.back6);
        newBackground(context,7,700,3, R.drawable.back7);
        newBackground(context,8,800,3, R.drawable.back8);
        newBackground(context,9,900,3, R.drawable.back9);
        newBackground(context,10,1000,4, R.drawable.back10);
        newBackground(context,11,1111,4, R.drawable.back11);
        newBackground(context,12,1331,4, R.drawable.back12);
        newBackground(context,13,1500,5, R.drawable.back13);
        newBackground(context,14,1900,5, R.drawable.back14);
        newBackground(context,15,2000,5, R.drawable.back15);
        newBackground(context,16,2600,6, R.drawable.back16);
        newBackground(context,17,2700,6, R.drawable.back17);
        newBackground(context,18,3333,6, R.drawable.back18);
        newBackground(context,19,5555,7, R.drawable.back19);
        newBackground(context,20,7777,7, R.drawable.back20);
        newBackground(context,21,9999,7, R.drawable.back21);
        newBackground(context,22,11111,8, R.drawable.back22);
        newBackground(context,23,13331,8, R.drawable.back23);
        newBackground(context,24,14000,8, R.drawable.back24);
        newBackground(context,25,16000,9, R.drawable.back25);
        newBackground(context,26,19000,9, R.drawable.back26);
        newBackground(context,27,20500,9, R.drawable.back27);
        newBackground(context,28,23000,10, R.drawable.back28);
        newBackground(context,29,25000,10, R.drawable.back29);
        newBackground(context,30,27000,10, R.drawable.back30);
    }
    /**
     * After the name, the arguments are gold price, hero level and treasure quote id; card n needs
     * level n and points to treasure quote n, for example card 4 costs 4000 gold and needs level
     * 4.
     */
    public static void loadCards(Context context){
        newCard(context,1, context.getString(R.string.card1),500,1, 1, R.drawable.card1);
        newCard(context,2,context.getString(R.string.card2),800,2, 2, R.drawable.card2);
        newCard(context,3,context.getString(R.string.card3),2000,3, 3, R.drawable.card3);
        newCard(context,4,context.getString(R.string.card4),4000,4, 4, R.drawable.card4);
        newCard(context,5,context.getString(R.string.card5),6000,5, 5, R.drawable.card5);
        newCard(context,6,context.getString(R.string.card6),9000,6, 6, R.drawable.card6);
        newCard(context,7,context.getString(R.string.card7),12000,7, 7, R.drawable.card7);
        newCard(context,8,context.getString(R.string.card8),16000,8, 8, R.drawable.card8);
        newCard(context,9,context.getString(R.string.card9),24000,9, 9, R.drawable.card9);
        newCard(context,10,context.getString(R.string.card10),30000,10, 10, R.drawable.card10);
    }
    public static void loadBoosts(Context context){
        // After the name, the arguments are gold price, hero level, gold bonus and exp bonus. For
        // example, boost 3 costs 900, needs level 3, and gives +20 gold and +20 exp.
        newBoost(context,1,context.getString(R.string.boost1),100,1, 15, 0,false);
        newBoost(context,2,context.getString(R.string.boost2),600,2, 0, 25,false);
        newBoost(context,3,context.getString(R.string.boost3),900,3, 20, 20,false);
        newBoost(context,4,context.getString(R.string.boost4),1200,4, 50, 0,false);
        newBoost(context,5,context.getString(R.string.boost5),1500,4, 50, 50,false);
        newBoost(context,6,context.getString(R.string.boost6),2300,5, 70, 70,false);
        newBoost(context,7,context.getString(R.string.boost7),4200,5, 100, 10,false);
        newBoost(context,8,context.getString(R.string.boost8),3000,6, 0, 90,false);
        newBoost(context,9,context.getString(R.string.boost9),3000,6, 130, 15,false);
        newBoost(context,10,context.getString(R.string.boost10),4000,6, 90, 90,false);
        newBoost(context,11,context.getString(R.string.boost11),4000,7, 140, 140,false);
        newBoost(context,12,context.getString(R.string.boost12),5000,7, 160, 160,false);
        newBoost(context,13,context.getString(R.string.boost13),6000,7, 333, 333,false);
        newBoost(context,14,context.getString(R.string.boost14),8000,8, 350, 40,false);
        newBoost(context,15,context.getString(R.string.boost15),10000,8, 40, 350,false);
        newBoost(context,16,context.getString(R.string.boost16),12000,8, 350, 350,false);
        newBoost(context,17,context.getString(R.string.boost17),14000,9, 375, 45,false);
        newBoost(context,18,context.getString(R.string.boost18),16000,9, 45, 375,false);
        newBoost(context,19,context.getString(R.string.boost19),20000,9, 375, 375,false);
        newBoost(context,20,context.getString(R.string.boost20),25000,10, 400, 50,false);
        newBoost(context,21,context.getString(R.string.boost21),27500,10, 50, 400,false);
        // Every boost here is passed false as its last argument, so none of these is stored as
        // coming from a card.
        newBoost(context,22,context.getString(R.string.boost22),33333,10, 400, 400,false);

    }

    public static void loadQuotes(Context context){

    }
    public static void loadTreasures(Context context){
        loadTreasureQuotes(context);
    }

    private static void loadTreasureQuotes(Context context) {
        // Ids and card ids match one to one, so treasure quote n belongs to card n. Each is stored
        // with its boolean false and with the card's quote string resource as its link.
        newTreasureQuote(context, 1, 1, R.drawable.card1_quote, context.getString(R.string.card1_quote));
        newTreasureQuote(context, 2, 2, R.drawable.card2_quote, context.getString(R.string.card2_quote));
        newTreasureQuote(context, 3, 3, R.drawable.card3_quote, context.getString(R.string.card3_quote));
        newTreasureQuote(context, 4, 4, R.drawable.card4_quote, context.getString(R.string.card4_quote));
        newTreasureQuote(context, 5, 5, R.drawable.card5_quote, context.getString(R.string.card5_quote));
        newTreasureQuote(context, 6, 6, R.drawable.card6_quote, context.getString(R.string.card6_quote));
        newTreasureQuote(context, 7, 7, R.drawable.card7_quote, context.getString(R.string.card7_quote));
        newTreasureQuote(context, 8, 8, R.drawable.card8_quote, context.getString(R.string.card8_quote));
        newTreasureQuote(context, 9, 9, R.drawable.card9_quote, context.getString(R.string.card9_quote));
        newTreasureQuote(context, 10, 10, R.drawable.card10_quote, context.getString(R.string.card10_quote));

    }

    /**
     * The int id is widened to long for the entity key, and the card id is kept as given.
     */
    public static void newTreasureQuote(Context context, int id, int cardId, int imageResId, String imageLink){
        TreasureQuote treasureQuote = new TreasureQuote((long)id,cardId,imageResId,false,imageLink);
        TreasureQuoteRepository.insertOrUpdate(context,treasureQuote);
    }

    private static Quote newQuote(Context context, int id, String text, String author){
        Quote quote = new Quote((long)id,text,author);
        QuoteRepository.insertOrUpdate(context,quote);
        return quote;
    }

    /**
     * Progress and Requirements get new random ids on every call, so each run writes them under
     * new keys. The background keeps its fixed id and refers to the newest Requirements id.
     * Progress starts with four zeros and the gold price as its last value.
     */
    public static void newBackground(Context context, int id, int goldPrice, int lvl, int imageId){
        Progress progress = new Progress(new Random().nextLong(),0,0,0,0, goldPrice);
        Requirements requirements = new Requirements(new Random().nextLong());
        requirements.setProgress(progress);
        // hero_level has no key of its own here; it is tied to the item only through the
        // Requirements id it carries.
        hero_level hero_level = new hero_level("Superhero", lvl, requirements.getId());
        Background background = new Background((long) id, imageId,false,requirements.getId());
        RequirementsRepository.insertOrUpdate(context,requirements);
        hero_levelRepository.insertOrUpdate(context,hero_level);
        ProgressRepository.insertOrUpdate(context,progress);
        BackgroundRepository.insertOrUpdate(context,background);
    }


    //Setting max... & other params
    public static void newCard(Context context, int id, String name, int goldPrice, int lvl, int cardQuoteId, int imageId){
        // Same linked group as newBackground; the card also stores its name and the id of its
        // treasure quote.
        Progress progress = new Progress(new Random().nextLong(),0,0,0,0, goldPrice);
        Requirements requirements = new Requirements(new Random().nextLong());
        requirements.setProgress(progress);
        hero_level hero_level = new hero_level("Superhero", lvl, requirements.getId());
        Card card = new Card((long) id,name,imageId,cardQuoteId,false,requirements.getId());
        RequirementsRepository.insertOrUpdate(context,requirements);
        hero_levelRepository.insertOrUpdate(context,hero_level);
        ProgressRepository.insertOrUpdate(context,progress);
        CardRepository.insertOrUpdate(context,card);
    }

    //Setting max... & other params
    public static void newBoost(Context context, int id, String name, int goldPrice, int lvl, int goldEnchancement, int expEnchancement, boolean fromCard){
        // Same Progress, Requirements and hero_level group as newBackground, plus two Enchancement
        // rows for the bonuses.
        Progress progress = new Progress(new Random().nextLong(),0,0,0,0, goldPrice);
        Requirements requirements = new Requirements(new Random().nextLong());
        requirements.setProgress(progress);
        hero_level hero_level = new hero_level("Superhero", lvl, requirements.getId());
        Boost boost = new Boost((long) id,fromCard,name,false,requirements.getId());
        // The check has to run before BoostRepository.insertOrUpdate below, which stores the
        // boost. Because of this, bonus rows are written only on the first load of a boost id, and
        // later changes to the bonus values in loadBoosts do not reach existing installs.
        if(BoostRepository.getBoostForId(context,boost.getId())==null){
            // Both rows are written even when a bonus is zero; for example, boost 2 gets Gold 0
            // and Exp 25.
            Enchancements goldEn = new Enchancements("Gold", goldEnchancement, boost.getId());
            Enchancements expEn = new Enchancements("Exp", expEnchancement, boost.getId());
            EnchancementsRepository.insertOrUpdate(context, goldEn);
            EnchancementsRepository.insertOrUpdate(context, expEn);
        }
        RequirementsRepository.insertOrUpdate(context,requirements);
        hero_levelRepository.insertOrUpdate(context,hero_level);
        ProgressRepository.insertOrUpdate(context,progress);
        BoostRepository.insertOrUpdate(context,boost);
    }

    public static void loadUser(Context context){
        // Writes only when no user exists, so an existing player's level, gold and settings are
        // never reset by this call.
        if(UserRepository.getItem(context)==null){
            User user = new User(0L);
            user.setLvl(0);
            user.setExp(0);
            user.setGold(0);
            // Unlike the other counters, last exp starts at -1, not 0.
            user.setLastExp(-1);
            user.setLastGold(0);
            user.setTotalGoldEarned(0);
            user.setTotalExpEarned(0);
            user.setLastNotificationDate("1991:12:12");
            // Equipped background and boost ids start at -1L, which matches no loaded item because
            // all their ids start at 1.
            user.setBackgroundIdEquipped(-1L);
            user.setBoostIdEquipped(-1L);
            user.setStraightenLastTimeMillisec(0L);
            user.setPostedEmail(false);
            user.setAppIsRated(false);
            user.setLaunchCount(0);
            user.setInForeground(true);
            user.setLastQuoteUsedDateMillis(0L);
            // New users start at version 1.4, so Data_updater_to_1_2.update, which acts only on
            // 1.0 or 1.1, leaves them unchanged.
            user.setDBversion("1.4");
            UserRepository.insertOrUpdate(context, user);
        }
    }

    public static void newExp_Level(Context context, String heroName, int exp, int level){
        // No id is set on the row; only hero name, exp threshold and level are filled in.
        Exp_Level exp_level = new Exp_Level();
        exp_level.setHeroName(heroName);
        exp_level.setExp(exp);
        exp_level.setLevel(level);
        Exp_LevelRepository.insertOrUpdate(context, exp_level);
    }

    public static void loadExp_Level(Context context){
        // Rows are added only when the table is empty, so a partly filled table is left as it is.
        // Each row maps an exp threshold to a level; for example, level 4 starts at 1900 exp.
        // Level 0 has -1 and level 1 has 0, so the default user's starting exp of 0 already meets
        // the level 1 threshold.
        if(Exp_LevelRepository.getItems(context).size()==0) {
            newExp_Level(context, "Superhero", -1, 0);
            newExp_Level(context, "Superhero", 0, 1);
            newExp_Level(context, "Superhero", 150, 2);
            newExp_Level(context, "Superhero", 1000, 3);
            newExp_Level(context, "Superhero", 1900, 4);
            newExp_Level(context, "Superhero", 3700, 5);
            newExp_Level(context, "Superhero", 7500, 6);
            newExp_Level(context, "Superhero", 15000, 7);
            newExp_Level(context, "Superhero", 30000, 8);
            newExp_Level(context, "Superhero", 50000, 9);
            newExp_Level(context, "Superhero", 75000, 10);
        }
    }
}
