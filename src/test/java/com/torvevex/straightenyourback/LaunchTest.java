/*
 * Drives the app's launcher entry twice in one Robolectric application. The first launch goes from
 * Splash to the walkthrough and leaves seeded user, tutorial and catalogue rows. The test then
 * edits gold and the walkthrough flag by hand, and the second launch must route to SexActivity
 * while keeping those edits, so seeding does not run again. launch() is the shared step: it builds
 * Splash with the package's launch intent, advances the main looper past the splash delay and
 * returns the activity Splash started.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvevex.straightenyourback.entityRepository.BackgroundRepository;
import com.torvevex.straightenyourback.entityRepository.BoostRepository;
import com.torvevex.straightenyourback.entityRepository.CardRepository;
import com.torvevex.straightenyourback.entityRepository.EnchancementsRepository;
import com.torvevex.straightenyourback.entityRepository.Exp_LevelRepository;
import com.torvevex.straightenyourback.entityRepository.TreasureQuoteRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.greeting.SexActivity;
import com.torvevex.straightenyourback.greeting.Splash;
import com.torvevex.straightenyourback.greeting.Tutorial_walkthrough;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Starts the launcher as the manifest does and returns the screen it opens after the splash delay. */
    private static Intent launch() {
        // This is the intent the package manager resolves for launching this package, so Splash's
        // getIntent carries the launcher action and category.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launcher).setup();
        // The main looper is paused, so delayed posts run only when the clock advances. 1300 ms
        // must exceed the delay Splash posts before it starts the next screen; otherwise next is
        // null and the following line throws NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("Splash -> " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstLaunchSeedsOnceAndSecondResumesOnboarding() {
        Context context = RuntimeEnvironment.getApplication();
        // On an empty database Splash must choose the walkthrough.
        assertEquals(Tutorial_walkthrough.class.getName(), launch().getComponent().getClassName());

        // The first run writes these values: level 0, gold 0, version 1.4 and every onboarding
        // flag false.
        User user = UserRepository.getItem(context);
        assertEquals(0, (int) user.getLvl());
        assertEquals(0, (int) user.getGold());
        assertEquals("1.4", user.getDBversion());
        Tutorials tutorials = TutorialRepository.getTutorials(context);
        assertEquals(false, tutorials.getWalkthrough() || tutorials.getSex() || tutorials.getNickname()
                || tutorials.getSettings() || tutorials.getHome() || tutorials.getShop());
        // These are the catalogue sizes after seeding. Two of them are checked again after the
        // second launch, so rows appended by a repeated seed would show up.
        assertEquals(30, BackgroundRepository.getAllBackgrounds(context).size());
        assertEquals(10, CardRepository.getAllCards(context).size());
        assertEquals(22, BoostRepository.getAllBoosts(context).size());
        assertEquals(44, EnchancementsRepository.getAllEnchancements(context).size());
        assertEquals(10, TreasureQuoteRepository.getAllItems(context).size());
        assertEquals(11, Exp_LevelRepository.getItems(context).size());

        // Gold 777 marks the row: if the second launch reseeded the user, gold would read back 0.
        user.setGold(777);
        UserRepository.insertOrUpdate(context, user);
        tutorials.setWalkthrough(true);
        TutorialRepository.insertOrUpdate(context, tutorials);

        // With only the walkthrough flag set, Splash resumes onboarding at the sex choice.
        assertEquals(SexActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(777, (int) UserRepository.getItem(context).getGold());
        assertEquals(44, EnchancementsRepository.getAllEnchancements(context).size());
        assertEquals(11, Exp_LevelRepository.getItems(context).size());
    }
}
