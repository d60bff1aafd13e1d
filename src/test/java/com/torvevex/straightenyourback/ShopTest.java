/*
 * Drives the shop end to end on a fully seeded database. seed() loads what Splash loads and marks
 * onboarding and Home's hint as done, and player() sets level, exp and gold. openShop() builds
 * Home, clicks its first drawer item and builds Shop from the intent Home started. Items are found
 * by type and id in the static ItemCardView.cardViews list, and their buttons are clicked
 * directly. Each test then checks gold and the bought and equipped state, read back through the
 * repositories, along with the labels and drawables shown; resId and actionBarBackground read the
 * resource a drawable came from through Robolectric's shadows.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.straightenyourback.MyContainers.ItemCardView;
import com.torvevex.straightenyourback.dialog.Reward_dialog;
import com.torvevex.straightenyourback.dialog.TutorialShop_dialog;
import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Background;
import com.torvevex.straightenyourback.entityclasses.Boost;
import com.torvevex.straightenyourback.entityclasses.Card;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_loader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        // Makes any bindService call for this action report failure in this test's application.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A static list: it outlives each test's application and database.
        ItemCardView.cardViews.clear();
        // What Splash loads on a first run.
        Data_loader.loadUser(app);
        Data_loader.loadTutorials(app);
        Data_loader.loadBackgrounds(app);
        Data_loader.loadCards(app);
        Data_loader.loadBoosts(app);
        Data_loader.loadTreasures(app);
        Data_loader.loadQuotes(app);
        Data_loader.loadExp_Level(app);
        // Onboarding done, Home's hint seen.
        Tutorials t = TutorialRepository.getTutorials(app);
        t.setWalkthrough(true);
        t.setSex(true);
        t.setNickname(true);
        t.setSettings(true);
        t.setHome(true);
        TutorialRepository.insertOrUpdate(app, t);
    }

    /**
     * Saves the session's user with the given level, exp and gold, and sets the last exp and last
     * gold to the same values.
     */
    private void player(int lvl, int exp, int gold) {
        User u = UserRepository.getItem(app);
        u.setNickname("Вася");
        u.setSex("male");
        u.setLvl(lvl);
        u.setExp(exp);
        u.setLastExp(exp);
        u.setGold(gold);
        u.setLastGold(gold);
        UserRepository.insertOrUpdate(app, u);
    }

    private static Intent started(Activity from, Class<?> target) {
        // Drains start requests until one targets the given class. Requests before it are
        // discarded, and null is returned when none matches.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent().getClassName().equals(target.getName())) return i;
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Home home() {
        // Idling after setup lets work Home posted to the main looper run before the caller
        // inspects it.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        return home;
    }

    /** Opens the shop as Home's drawer does: its first item. */
    private Shop openShop() {
        Home home = home();
        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 0, 0);
        // Home's drawer item at position 0 is clicked with no view; started then picks the Shop
        // request out of everything Home started.
        Shop shop = Robolectric.buildActivity(Shop.class, started(home, Shop.class)).setup().get();
        idle();
        return shop;
    }

    private static ItemCardView item(Class<?> type, long id) {
        // Background, Card and Boost ids are read by cast. The class check comes first, so another
        // type reaching the last branch would throw ClassCastException.
        for (ItemCardView v : ItemCardView.cardViews) {
            Object it = v.Item;
            if (it.getClass() != type) continue;
            long itemId = it instanceof Background ? ((Background) it).getId()
                    : it instanceof Card ? ((Card) it).getId() : ((Boost) it).getId();
            if (itemId == id) return v;
        }
        throw new AssertionError(type.getSimpleName() + " " + id + " not in the shop");
    }

    private static String label(ItemCardView v) {
        return ((TextView) v.findViewById(R.id.button_text)).getText().toString();
    }

    /** The value of a `progress` include. */
    private static String value(View progress) {
        return ((TextView) progress.findViewById(R.id.progressValue)).getText().toString();
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** The drawable the app set with getSupportActionBar().setBackgroundDrawable. */
    private static int actionBarBackground(ActionBarActivity a) {
        View container = a.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // Reads the private mBackground field of the action bar container by reflection, then
        // takes the resource id that drawable was made from.
        return resId(ReflectionHelpers.getField(container, "mBackground"));
    }

    private User user() {
        return UserRepository.getItem(app);
    }

    @Test
    public void openShopShowsTabsHeadersGoldAndHintOnce() {
        player(2, 150, 1000);
        Shop shop = openShop();

        // The first opening shows the shop hint and sets the shop flag at once.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof TutorialShop_dialog && hint.isShowing());
        assertTrue(TutorialRepository.getTutorials(app).getShop());

        // Child 0 of the tabs view is the strip holding one text view per tab; titles are
        // upper-cased with the default locale.
        ViewGroup strip = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.tabs)).getChildAt(0);
        int[] titles = {R.string.shop_title_back, R.string.shop_title_card, R.string.shop_title_boost};
        assertEquals(3, strip.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(shop.getString(titles[i]).toUpperCase(Locale.getDefault()),
                    ((TextView) strip.getChildAt(i)).getText().toString());
        }
        ViewPager pager = (ViewPager) shop.findViewById(R.id.pager);
        // Shop opens on page 1, the cards tab, not on the first tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(strip.getChildAt(1).isSelected());
        // The indicator under the selected tab, in the colorizer's colour.
        float[] bar = new float[3];
        // This Canvas keeps the arguments of the last drawRect call. The strip draws its indicator
        // as a rectangle whose left and right edges must match the selected tab and whose colour
        // must be tabsScrollColor.
        strip.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bar[0] = left;
                bar[1] = right;
                bar[2] = paint.getColor();
            }
        });
        assertEquals(strip.getChildAt(1).getLeft(), (int) bar[0]);
        assertEquals(strip.getChildAt(1).getRight(), (int) bar[1]);
        assertEquals(shop.getResources().getColor(R.color.tabsScrollColor), (int) bar[2]);
        assertEquals("1000", value(shop.findViewById(R.id.user_gold)));
        // Laid out wide enough to show the number.
        TextView gold = (TextView) shop.findViewById(R.id.user_gold).findViewById(R.id.progressValue);
        // The gold view must be at least as wide as the measured text 1000, so the number is not
        // clipped.
        assertTrue(gold.getWidth() >= gold.getPaint().measureText("1000"));

        // Backgrounds need levels 1..10, three each: one header per new level, not-ok colour above 2.
        ViewGroup backs = (ViewGroup) item(Background.class, 1).getParent();
        // The headers are the text views that sit between card views in background 1's parent.
        // With levels 1 to 10 there are ten headers, and at player level 2 the headers for levels
        // 3 to 10 use item_level_not_ok.
        List<TextView> headers = new ArrayList<>();
        for (int i = 0; i < backs.getChildCount(); i++) {
            if (!(backs.getChildAt(i) instanceof ItemCardView)) headers.add((TextView) backs.getChildAt(i));
        }
        assertEquals(10, headers.size());
        int notOk = shop.getResources().getColor(R.color.item_level_not_ok);
        for (int lvl = 1; lvl <= 10; lvl++) {
            TextView h = headers.get(lvl - 1);
            assertEquals(shop.getString(R.string.shop_level_req) + lvl, h.getText().toString());
            assertEquals(lvl > 2, h.getCurrentTextColor() == notOk);
        }

        // A preview shows in the action bar until a tab tap changes the page (Shop's listener).
        item(Background.class, 1).performClick();
        // Tapping background 1 previews back1 in the action bar, and switching to tab 0 resets it
        // to default_background.
        assertEquals(R.drawable.back1, actionBarBackground(shop));
        strip.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(strip.getChildAt(0).isSelected() && !strip.getChildAt(1).isSelected());
        assertEquals(R.drawable.default_background, actionBarBackground(shop));

        // Second visit: no hint.
        int shown = ShadowDialog.getShownDialogs().size();
        // openShop builds a new Home and a new Shop, and the count of shown dialogs must not grow.
        openShop();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backgroundBuyEquipUnequipAndLevelBlock() {
        player(2, 150, 1000);
        Shop shop = openShop();
        ItemCardView back4 = item(Background.class, 4); // 400 gold, level 2
        View button = back4.findViewById(R.id.back_button);

        // The first tap buys: 1000 - 400 leaves 600, both stored and shown in the gold view, and
        // the label turns to equip.
        button.performClick();
        assertEquals(600, (int) user().getGold());
        assertEquals("600", value(shop.findViewById(R.id.user_gold)));
        assertTrue(BackgroundRepository.getBackgroundForId(app, 4).getBought());
        assertEquals(shop.getString(R.string.equip), label(back4));

        // The second tap equips: id 4 is stored on the user, and back4 shows on the shop's action
        // bar and on a newly built Home.
        button.performClick();
        assertEquals(4L, (long) user().getBackgroundIdEquipped());
        assertEquals(shop.getString(R.string.unequip), label(back4));
        assertEquals(R.drawable.back4, actionBarBackground(shop));
        assertEquals(R.drawable.back4, actionBarBackground(home()));

        // The third tap unequips, storing -1 and restoring default_background, without charging
        // gold again.
        button.performClick();
        assertEquals(-1L, (long) user().getBackgroundIdEquipped());
        assertEquals(shop.getString(R.string.equip), label(back4));
        assertEquals(R.drawable.default_background, actionBarBackground(shop));
        assertEquals(600, (int) user().getGold());

        // Level 3 is above the player's: blocked image, hidden button, and Buy does nothing.
        ItemCardView back7 = item(Background.class, 7);
        assertEquals(R.drawable.back_blocked, resId(back7.findViewById(R.id.back).getBackground()));
        View blocked = back7.findViewById(R.id.back_button);
        assertEquals(View.INVISIBLE, blocked.getVisibility());
        // performClick calls the listener even on an invisible view, so the refusal comes from the
        // handler: gold and the bought flag stay unchanged.
        blocked.performClick();
        assertEquals(600, (int) user().getGold());
        assertFalse(BackgroundRepository.getBackgroundForId(app, 7).getBought());
    }

    @Test
    public void boostBuyEquipMultipliesRewardThenUnequip() {
        player(4, 1900, 1300);
        Shop shop = openShop();
        ItemCardView boost4 = item(Boost.class, 4); // 1200 gold, level 4, +50% gold
        View button = boost4.findViewById(R.id.boost_button);

        // 1300 - 1200 leaves 100 gold.
        button.performClick();
        assertEquals(100, (int) user().getGold());
        assertTrue(BoostRepository.getBoostForId(app, 4).getBought());
        assertEquals(shop.getString(R.string.equip), label(boost4));

        // Not enough gold for boost 5 (1500): nothing changes.
        item(Boost.class, 5).findViewById(R.id.boost_button).performClick();
        // With 100 gold, the 1500 price is refused and nothing is written.
        assertEquals(100, (int) user().getGold());
        assertFalse(BoostRepository.getBoostForId(app, 5).getBought());

        // The second tap on boost 4 equips it.
        button.performClick();
        assertEquals(4L, (long) user().getBoostIdEquipped());
        assertEquals(shop.getString(R.string.unequip), label(boost4));

        // Home shows the bonus and its next straighten reward pays 100 gold * 1.5.
        User u = user();
        u.setLaunchCount(1);
        UserRepository.insertOrUpdate(app, u);
        // Home applies the equipped boost: the gold bonus shows +50%, and the reward dialog it
        // opens shows 100 * 1.5 = 150.
        Home home = home();
        assertEquals("+50%", ((TextView) home.findViewById(R.id.gold_enchancement)
                .findViewById(R.id.enchancementValue)).getText().toString());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof Reward_dialog);
        assertEquals("+150", value(reward.findViewById(R.id.gold)));

        // The third tap unequips the boost and stores -1.
        button.performClick();
        assertEquals(-1L, (long) user().getBoostIdEquipped());
        assertEquals(shop.getString(R.string.equip), label(boost4));
    }

    @Test
    public void cardBuyOpensItsQuoteOnceAndShortGoldClosesAtOnce() {
        player(2, 150, 700);
        Shop shop = openShop();

        // Card 2 costs 800: the screen Shop opens closes at once, nothing is bought.
        item(Card.class, 2).findViewById(R.id.card_button).performClick();
        // With 700 gold the CardOpenActivity started for card 2 finishes during setup, and neither
        // gold nor the bought flag changes.
        Activity closed = Robolectric.buildActivity(CardOpenActivity.class, started(shop, CardOpenActivity.class)).setup().get();
        assertTrue(closed.isFinishing());
        assertEquals(700, (int) user().getGold());
        assertFalse(CardRepository.getCardForId(app, 2).getBought());

        ItemCardView card1 = item(Card.class, 1); // 500 gold, level 1
        // The first tap buys card 1 (700 - 500 leaves 200), and the second opens it again without
        // charging. Both taps pass cardId 1 and show the same quote image and text, and the label
        // reads open after each.
        for (int tap = 0; tap < 2; tap++) {
            card1.findViewById(R.id.card_button).performClick();
            Intent open = started(shop, CardOpenActivity.class);
            assertEquals(1L, open.getLongExtra("cardId", 0));
            CardOpenActivity opened = Robolectric.buildActivity(CardOpenActivity.class, open).setup().get();
            assertFalse(opened.isFinishing());
            assertEquals(R.drawable.card1_quote, resId(((ImageView) opened.findViewById(R.id.card_open_image)).getDrawable()));
            assertEquals(shop.getString(R.string.card1_quote),
                    ((TextView) opened.findViewById(R.id.card_open_text)).getText().toString());
            assertEquals(200, (int) user().getGold());
            assertTrue(CardRepository.getCardForId(app, 1).getBought());
            assertEquals(shop.getString(R.string.open), label(card1));
        }
    }
}
