/*
 * Robolectric tests that drive the Home activity against a database seeded through the splash
 * launcher, checking its reward, level-up, rate, hint and notification dialogs, its status panel
 * and its drawer. Before each test, seed() runs the splash screen, lets its delayed work run,
 * marks every tutorial done and stores a level 1 user with a nickname. Each test then adjusts that
 * user through set() and opens Home through start(). The shown-dialog list grows across every
 * start within one test, so later lookups pick dialogs by index. stored() clears the session cache
 * so reads come from the database.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnoto.selnoto.AdActivity;
import com.torvevex.straightenyourback.dialog.Notification_dialog;
import com.torvevex.straightenyourback.dialog.Rate_this_app_dialog;
import com.torvevex.straightenyourback.dialog.Reward_dialog;
import com.torvevex.straightenyourback.dialog.TutorialHome_dialog;
import com.torvevex.straightenyourback.entityRepository.ProgressRepository;
import com.torvevex.straightenyourback.entityRepository.RewardRepository;
import com.torvevex.straightenyourback.entityRepository.StraightenRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Reward;
import com.torvevex.straightenyourback.entityclasses.Straightening;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.greeting.Splash;
import com.torvevex.straightenyourback.pre_load.DaoApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The running application, cast to DaoApplication in stored() to reach its database session.
     */
    private Application app;

    /** Seeds the database through the launcher (Data_loader), then marks onboarding and the home hint done. */
    @Before
    public void seed() {
        app = RuntimeEnvironment.getApplication();
        // Makes binding to this service action fail, so code asking for the advertising identifier
        // gets a failed bind instead of waiting on a service.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // A static field, so this value stays set for the whole test process, not just this test.
        Home.fromReward = true;
        Robolectric.buildActivity(Splash.class).setup();
        // Advances the main looper clock by 1.3 s so work the splash posted with a delay up to
        // that long runs before seeding goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        // Drops activities the splash launched, so start() reads only what Home itself starts.
        shadowOf(app).clearNextStartedActivities();
        Tutorials t = TutorialRepository.getTutorials(app);
        // With every flag true no tutorial dialog appears; the hint test turns the home flag back
        // off.
        t.setWalkthrough(true); t.setSex(true); t.setNickname(true); t.setSettings(true); t.setHome(true);
        TutorialRepository.insertOrUpdate(app, t);
        User u = UserRepository.getItem(app);
        // Titles and toasts are expected to begin with this nickname; the notification test checks
        // its four characters are coloured.
        u.setNickname("Вася");
        u.setSex("male");
        u.setLvl(1);
        UserRepository.insertOrUpdate(app, u);
    }

    /** The stored user, read past the session's cache. */
    private User stored() {
        ((DaoApplication) app).getDaoSession().clear();
        return UserRepository.getItem(app);
    }

    /**
     * Tests pass -1 as the boost id when no boost is equipped; lastExp is set equal to exp so both
     * start from the same value.
     */
    private User set(int launchCount, int exp, long boostId) {
        User u = UserRepository.getItem(app);
        u.setLaunchCount(launchCount);
        u.setExp(exp);
        u.setLastExp(exp);
        u.setBoostIdEquipped(boostId);
        u.update();
        return u;
    }

    /**
     * setup() runs create, start and resume. Every start must launch AdActivity first or the
     * assertion fails; earlier Home instances stay alive.
     */
    private Home start() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        return home;
    }

    private static <T extends Dialog> List<T> shown(Class<T> type) {
        List<T> out = new ArrayList<>();
        // Filters by class and keeps show order, so index 0 is the first dialog of that type shown
        // in this test.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d)) out.add(type.cast(d));
        return out;
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Runs work the click posted to the main looper before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void straightenRewardIsBoostedStoredAndBlockedForTenMinutes() {
        set(1, 0, 3); // boost 3: Gold +20%, Exp +20%
        // The start time is bracketed so the stored block end can be checked within a window.
        long before = System.currentTimeMillis();
        Home home = start();
        long after = System.currentTimeMillis();

        Reward_dialog reward = (Reward_dialog) ShadowDialog.getLatestDialog();
        // With both bonuses at +20%, +120 gold and +60 exp correspond to base rewards of 100 and
        // 50 at level 1.
        assertEquals("+120", text(reward.findViewById(R.id.gold), R.id.progressValue));
        assertEquals("+60", text(reward.findViewById(R.id.exp), R.id.progressValue));
        assertTrue(text(reward.getWindow().getDecorView(), R.id.title).startsWith("Вася, "));
        click(reward, R.id.reward_button_recieve);
        assertFalse(reward.isShowing());

        User u = stored();
        assertEquals(120, (int) u.getGold());
        assertEquals(60, (int) u.getExp());
        assertEquals(120, (int) u.getTotalGoldEarned());
        assertEquals(60, (int) u.getTotalExpEarned());
        long end = u.getStraightenLastTimeMillisec();
        // The block end is 600,000 ms, ten minutes, after the moment the reward was saved.
        assertTrue(end >= before + 600_000 && end <= after + 600_000);
        List<Straightening> rows = StraightenRepository.getAllStraightenings(app);
        assertEquals(1, rows.size());
        // The straightening row must link to a reward, and that reward to a stored progress row.
        Reward r = RewardRepository.getRewardForId(app, rows.get(0).getRewardId());
        assertTrue(ProgressRepository.getProgressForId(app, r.getProgressId()) != null);

        // During the block, a tap is expected to give only a toast; no second dialog, row or gold.
        home.OnStraightenClick(null);
        // Remaining time is written as minutes:seconds with unpadded seconds, so 9:5, 9:59 and
        // 10:0 all match.
        assertTrue(ShadowToast.getTextOfLatestToast(),
                ShadowToast.getTextOfLatestToast().matches("Вася, следующий бонус через (9:\\d\\d?|10:0)"));
        assertEquals(1, shown(Reward_dialog.class).size());
        assertEquals(1, StraightenRepository.getAllStraightenings(app).size());
        assertEquals(120, (int) stored().getGold());

        // Once the block ends, a tap on the open screen saves the next reward as its dialog shows.
        u = stored();
        // A zero timestamp puts the block end far in the past.
        u.setStraightenLastTimeMillisec(0L);
        u.update();
        home.OnStraightenClick(null);
        // 240 is 120 + 120: the second reward is saved without pressing receive.
        assertEquals(240, (int) stored().getGold());
    }

    @Test
    public void expReachingNextThresholdRaisesOneLevelAndOpensLevelUpDialog() {
        set(1, 100, -1); // level 2 starts at 150 exp
        start();
        click(ShadowDialog.getLatestDialog(), R.id.reward_button_recieve);
        assertEquals(2, (int) UserRepository.getItem(app).getLvl());

        // Waits 3 s so the delayed level-up dialog is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Reward_dialog levelUp = (Reward_dialog) ShadowDialog.getLatestDialog();
        assertEquals(Reward_dialog.LEVEL_UP, levelUp.dialogType);
        assertTrue(text(levelUp.getWindow().getDecorView(), R.id.title).contains("ты получил уровень 2"));
        assertEquals("+1000", text(levelUp.findViewById(R.id.gold), R.id.progressValue));
        // 1100 is 100 gold from straightening plus the 1000 level bonus, saved before the shop
        // button is pressed.
        assertEquals(1100, (int) stored().getGold());
        click(levelUp, R.id.reward_button_shop);
        assertFalse(levelUp.isShowing());
        assertEquals(Shop.class.getName(),
                shadowOf(levelUp.activity).getNextStartedActivity().getComponent().getClassName());
        User u = stored();
        assertEquals(2, (int) u.getLvl());
        assertEquals(1100, (int) u.getGold());
        // Exp stays 150, the total reached, not reset by the level change.
        assertEquals(150, (int) u.getExp());
    }

    @Test
    public void panelShowsProgressWithinLevelBoostBonusesAndEquippedBackground() {
        // Exp 400 inside 150..1000 gives 250 of 850, which the toast shows as 250\850.
        User u = set(0, 400, 2); // level 2 spans 150..1000; boost 2: Gold 0%, Exp +25%
        u.setLvl(2);
        u.setGold(321);
        u.setBackgroundIdEquipped(5L);
        u.update();
        Home home = start();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        home.findViewById(R.id.exp_window).performClick();
        assertEquals("250\\850", ShadowToast.getTextOfLatestToast());
        assertEquals("321", text(home.findViewById(R.id.gold), R.id.progressValue));
        TextView exp = (TextView) home.findViewById(R.id.exp_enchancement).findViewById(R.id.enchancementValue);
        TextView gold = (TextView) home.findViewById(R.id.gold_enchancement).findViewById(R.id.enchancementValue);
        assertEquals(View.VISIBLE, exp.getVisibility());
        assertEquals("+25%", exp.getText().toString());
        // A 0% gold bonus leaves its label invisible while the 25% exp label shows.
        assertEquals(View.INVISIBLE, gold.getVisibility());

        View bar = home.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        // The action bar container keeps its background in a private field, read here by
        // reflection.
        Drawable bg = ReflectionHelpers.getField(bar, "mBackground");
        assertEquals(R.drawable.back5, shadowOf(bg).getCreatedFromResId());
    }

    @Test
    public void drawerOpensShopAndSettingsAndSkipsInviteWhenItCannotShow() {
        set(0, 0, -1);
        Home home = start();
        ListView list = (ListView) home.findViewById(R.id.left_drawer);
        assertEquals("Магазин", list.getAdapter().getItem(0));
        // Item 0 opens Shop, item 1 opens settings, and item 2 starts nothing in this environment.
        String[] expected = {Shop.class.getName(), SettingsActivityHard.class.getName(), null};
        for (int i = 0; i < 3; i++) {
            // Clicks by position with no view; the row id passed equals the position.
            list.performItemClick(null, i, i);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(expected[i], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void rateDialogAfterThirdLaunchUntilRatedOrRefused() {
        User u = set(2, 0, -1);
        // A block end in the future keeps the reward dialog from showing over the rate dialog.
        u.setStraightenLastTimeMillisec(System.currentTimeMillis() + 600_000); // no reward dialog in the way
        u.update();
        start();
        // Launch count 2 shows no rate dialog; the next start with count 3 does.
        assertTrue(shown(Rate_this_app_dialog.class).isEmpty());

        set(3, 0, -1);
        start();
        Rate_this_app_dialog rate = shown(Rate_this_app_dialog.class).get(0);
        // Picking star 3 lights stars 1 to 3 and leaves 4 and 5 off.
        click(rate, R.id.star3);
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 5; i++) {
            Drawable bg = rate.findViewById(stars[i]).getBackground();
            assertEquals(i < 3 ? R.drawable.star_on : R.drawable.star_off, shadowOf(bg).getCreatedFromResId());
        }
        // Later closes the dialog without marking the app rated, so the next start asks again.
        click(rate, R.id.button_later);
        assertFalse(rate.isShowing());
        assertFalse(stored().getAppIsRated());

        start();
        // Index 1, because the list still holds the first rate dialog.
        rate = shown(Rate_this_app_dialog.class).get(1);
        click(rate, R.id.button_rate);
        // The store intent is started from the dialog's own activity.
        Intent store = shadowOf(rate.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.torvevex.straightenyourback",
                store.getDataString());
        assertTrue(stored().getAppIsRated());
        start();
        // Once rated, a new start adds no rate dialog, so the count stays 2.
        assertEquals(2, shown(Rate_this_app_dialog.class).size());

        u = stored();
        u.setAppIsRated(false);
        u.update();
        start();
        // Never also sets the rated flag, ending further prompts.
        click(shown(Rate_this_app_dialog.class).get(2), R.id.button_never);
        assertTrue(stored().getAppIsRated());
    }

    @Test
    public void homeHintShowsOnceAndItsDismissalCountsALaunch() {
        Tutorials t = TutorialRepository.getTutorials(app);
        // Only the home hint is switched back on.
        t.setHome(false);
        TutorialRepository.insertOrUpdate(app, t);
        set(0, 0, -1);
        start();
        TutorialHome_dialog hint = shown(TutorialHome_dialog.class).get(0);
        assertTrue(text(hint.getWindow().getDecorView(), R.id.title).startsWith("Вася, "));
        // The flag is already saved as true while the hint is still open.
        assertTrue(TutorialRepository.getTutorials(app).getHome());
        click(hint, R.id.reward_button_recieve);
        assertFalse(hint.isShowing());
        // Closing the hint raises the launch count from 0 to 1.
        assertEquals(1, (int) stored().getLaunchCount());

        start();
        // A second start adds no hint.
        assertEquals(1, shown(TutorialHome_dialog.class).size());
    }

    @Test
    public void notificationExtrasShowTheDialogOnceWithNicknameColoured() {
        set(0, 0, -1);
        Intent intent = new Intent(app, Home.class)
                .putExtra("title", "Вася, выпрями спину!").putExtra("text", "Сядь ровно.");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class, intent).setup();
        Home home = controller.get();
        Notification_dialog dialog = shown(Notification_dialog.class).get(0);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        assertEquals("Сядь ровно.", text(dialog.getWindow().getDecorView(), R.id.text));
        Spanned spanned = (Spanned) title.getText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, spanned.getSpanStart(span));
        // The span covers characters 0 to 4, the stored nickname at the start of the title.
        assertEquals(4, spanned.getSpanEnd(span));
        assertEquals(app.getResources().getColor(R.color.nickname), span.getForegroundColor());
        // The title extra is expected to be removed once the dialog is shown.
        assertNull(home.getIntent().getStringExtra("title"));

        controller.pause().resume();
        // Pausing and resuming must not show the notification again.
        assertEquals(1, shown(Notification_dialog.class).size());
        // Tapping anywhere on the root view closes the dialog.
        click(dialog, R.id.root);
        assertFalse(dialog.isShowing());
    }
}
