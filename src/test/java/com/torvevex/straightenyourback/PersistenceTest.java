/*
 * Checks the database layer through the repositories and the seeding and upgrade classes, with no
 * activities built. Each test writes rows with Data_loader, as Splash does, or builds them by
 * hand. It can then run the three updaters in Home's order. Before reading, it clears the DAO
 * session's identity scope with forgetCachedEntities, so the reads come from the tables and not
 * from objects still held in memory. One test covers seeded item relations, two cover upgrading a
 * 1.2 database and leaving a 1.4 one unchanged, and one covers the user entity's update and
 * identity.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.EnchancementsRepository;
import com.torvevex.straightenyourback.entityRepository.Exp_LevelRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityRepository.hero_levelRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Enchancements;
import com.torvevex.straightenyourback.entityclasses.Requirements;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.pre_load.DaoApplication;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_loader;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_2;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_3;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_updater_to_1_4;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** greenDAO over the app's own database (DaoApplication), written and read back through the repositories. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Empties the session's identity scope, so the next loads build their entities from the database. */
    private void forgetCachedEntities() {
        ((DaoApplication) context).getDaoSession().clear();
    }

    /** Seeds what Splash seeds on a first run. */
    private void seedAsSplash() {
        Data_loader.loadUser(context);
        Data_loader.loadTutorials(context);
        Data_loader.loadBackgrounds(context);
        Data_loader.loadCards(context);
        Data_loader.loadBoosts(context);
        Data_loader.loadTreasures(context);
        Data_loader.loadQuotes(context);
        Data_loader.loadExp_Level(context);
    }

    /** The order Home.updateVersion runs them in. */
    private void updateAsHome() {
        // The updaters are called whatever the stored version is; userAt1_4IsLeftAlone shows that
        // a current database passes through them unchanged.
        Data_updater_to_1_2.update(context);
        Data_updater_to_1_3.update(context);
        Data_updater_to_1_4.update(context);
    }

    private static Map<String, Integer> bonuses(Boost boost) {
        Map<String, Integer> bonuses = new HashMap<>();
        // Maps each enchantment name to its percent; if a name repeats within one boost, only the
        // last percent is kept.
        for (Enchancements ench : boost.getEnchancements()) {
            bonuses.put(ench.getName(), ench.getEnchPercent());
        }
        return bonuses;
    }

    @Test
    public void seededItemsReadBackWithPriceLevelAndBonuses() {
        seedAsSplash();
        // Clearing after seeding makes the reads below rebuild boosts and their related rows from
        // the tables, so the stored relations themselves are tested.
        forgetCachedEntities();

        // boost 7: price 4200, level 5, +100 gold, +10 exp
        Boost boost = BoostRepository.getBoostForId(context, 7);
        assertEquals(4200, (int) boost.getRequirements().getProgress().getGold());
        assertEquals(5, (int) boost.getRequirements().getHero_level().get(0).getLevel());
        assertEquals(Map.of("Gold", 100, "Exp", 10), bonuses(boost));
        assertEquals(false, boost.getBought());

        // background 12: price 1331, level 4, its own drawable
        Background background = BackgroundRepository.getBackgroundForId(context, 12);
        assertEquals(1331, (int) background.getRequirements().getProgress().getGold());
        assertEquals(4, (int) background.getRequirements().getHero_level().get(0).getLevel());
        assertEquals(R.drawable.back12, (int) background.getImageId());

        Requirements cardRequirements = CardRepository.getCardForId(context, 6).getRequirements();
        // Card 6 requires Superhero level 6, and a new Requirements with id 42 yields 100 from the
        // same lookup.
        assertEquals(6, hero_levelRepository.getRequireLevelfromHero(context, "Superhero", cardRequirements));
        assertEquals(100, hero_levelRepository.getRequireLevelfromHero(context, "Superhero", new Requirements(42L)));
    }

    @Test
    public void userAt1_2IsBroughtTo1_4KeepingBoughtBoosts() {
        // A 1.2 install: backgrounds 1..21, cards and treasure quotes 1..7, boosts 1..3 (2 bought),
        // levels up to 7, and image ids from an older build.
        Data_loader.loadUser(context);
        // Marks the database as 1.2, so each updater from 1.2 onward has work to do.
        User user = UserRepository.getItem(context);
        user.setDBversion("1.2");
        user.update();
        for (int id = 1; id <= 21; id++) {
            Data_loader.newBackground(context, id, 100 * id, 1, 5);
        }
        for (int id = 1; id <= 7; id++) {
            Data_loader.newCard(context, id, "card" + id, 500 * id, id, id, 5);
            Data_loader.newTreasureQuote(context, id, id, 5, "quote" + id);
        }
        for (int id = 1; id <= 3; id++) {
            Data_loader.newBoost(context, id, "boost" + id, 100 * id, id, 1, 1, false);
        }
        // Boost 2 is bought before the upgrade; afterwards it must still be bought, while boost 1
        // and the new boost 22 are not.
        Boost bought = BoostRepository.getBoostForId(context, 2);
        bought.setBought(true);
        BoostRepository.insertOrUpdate(context, bought);
        for (int level = 0; level <= 7; level++) {
            // Levels 0 to 7 at 1000 exp each. After the upgrade, level 10, which these rows lack,
            // must need 75000 exp.
            Data_loader.newExp_Level(context, "Superhero", 1000 * level, level);
        }

        updateAsHome();
        forgetCachedEntities();

        assertEquals("1.4", UserRepository.getItem(context).getDBversion());
        assertEquals(30, BackgroundRepository.getAllBackgrounds(context).size());
        // The upgrade replaces the old image ids with the current drawables back3, back30, card3
        // and card3_quote.
        assertEquals(R.drawable.back3, (int) BackgroundRepository.getBackgroundForId(context, 3).getImageId());
        assertEquals(R.drawable.back30, (int) BackgroundRepository.getBackgroundForId(context, 30).getImageId());
        assertEquals(10, CardRepository.getAllCards(context).size());
        assertEquals(R.drawable.card3, (int) CardRepository.getCardForId(context, 3).getCardBackImageId());
        assertEquals(10, TreasureQuoteRepository.getAllItems(context).size());
        assertEquals(R.drawable.card3_quote, (int) TreasureQuoteRepository.getItemForId(context, 3).getImageResId());
        assertEquals(22, BoostRepository.getAllBoosts(context).size());
        assertEquals(44, EnchancementsRepository.getAllEnchancements(context).size());
        assertEquals(true, BoostRepository.getBoostForId(context, 2).getBought());
        assertEquals(false, BoostRepository.getBoostForId(context, 1).getBought());
        assertEquals(false, BoostRepository.getBoostForId(context, 22).getBought());
        // boost 7 as 1.3 defines it
        assertEquals(Map.of("Gold", 100, "Exp", 10), bonuses(BoostRepository.getBoostForId(context, 7)));
        assertEquals(75000, Exp_LevelRepository.getExpFromLevel(context, "Superhero", 10));
    }

    @Test
    public void userAt1_4IsLeftAlone() {
        seedAsSplash();
        Background background = BackgroundRepository.getBackgroundForId(context, 3);
        // These edits would be lost if an upgrade rewrote the rows: image id 5 on background 3,
        // and boost 4 bought.
        background.setImageId(5);
        BackgroundRepository.insertOrUpdate(context, background);
        Boost boost = BoostRepository.getBoostForId(context, 4);
        boost.setBought(true);
        BoostRepository.insertOrUpdate(context, boost);

        updateAsHome();
        forgetCachedEntities();

        assertEquals("1.4", UserRepository.getItem(context).getDBversion());
        assertEquals(5, (int) BackgroundRepository.getBackgroundForId(context, 3).getImageId());
        assertEquals(true, BoostRepository.getBoostForId(context, 4).getBought());
        assertEquals(44, EnchancementsRepository.getAllEnchancements(context).size());
        assertEquals(11, Exp_LevelRepository.getItems(context).size());
    }

    @Test
    public void loadedUserUpdatesItselfAndIsTheSessionsOwnObject() {
        Data_loader.loadUser(context);
        User user = UserRepository.getItem(context);
        user.setGold(250);
        user.setNickname("Вася");
        user.update();
        // Before clearing, the repository returns the very object the test changed, because the
        // session caches entities by key.
        assertSame(user, UserRepository.getItem(context));

        // After clearing, a new object must carry the saved gold and nickname, along with the -1
        // equipped boost and version 1.4 that loadUser wrote.
        forgetCachedEntities();
        User stored = UserRepository.getItem(context);
        assertEquals(250, (int) stored.getGold());
        assertEquals("Вася", stored.getNickname());
        assertEquals(-1L, (long) stored.getBoostIdEquipped());
        assertEquals("1.4", stored.getDBversion());
    }
}
