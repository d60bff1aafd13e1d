/*
 * Exercises each onboarding screen separately under Robolectric, along with the reminder
 * scheduling and the form post. Most tests seed the first-run user and tutorial rows with seed(),
 * build one activity and press its buttons. They then check three things: the latest toast, the
 * rows read back through the repositories, and the start request read by next(). The settings test
 * turns the shadow AlarmManager's alarms into minutes of the day, and the reminder test fires two
 * of those alarms to see when a notification is posted. The last test observes sendPost's request
 * through a local JDK HTTP server.
 */
package com.torvevex.straightenyourback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.Profile;
import com.sun.net.httpserver.HttpServer;
import com.torvevex.straightenyourback.Schedule.NotificationManager;
import com.torvevex.straightenyourback.Schedule.NotificationReceiver;
import com.torvevex.straightenyourback.dialog.Login_change_dialog;
import com.torvevex.straightenyourback.entityRepository.SettingRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Setting;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;
import com.torvevex.straightenyourback.greeting.NickNameActivity;
import com.torvevex.straightenyourback.greeting.SexActivity;
import com.torvevex.straightenyourback.greeting.Splash;
import com.torvevex.straightenyourback.greeting.Tutorial_walkthrough;
import com.torvevex.straightenyourback.pre_load.Data_loader.Data_loader;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * Robolectric gives each test a fresh application, and every repository call below passes this
     * one.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Makes any bindService call for this action report failure in this test's application.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** The first-run rows Splash seeds before the onboarding screens, with a nickname set. */
    private User seed(String nickname) {
        // Makes the same loader calls Splash makes on a first run; user.update() then writes the
        // nickname back through the entity itself.
        Data_loader.loadUser(app);
        Data_loader.loadTutorials(app);
        User user = UserRepository.getItem(app);
        user.setNickname(nickname);
        user.update();
        return user;
    }

    private static String next(Activity activity) {
        // Pops the oldest start request not yet read. A null result means nothing was started
        // since the last call, which the tests use to show that an input was refused.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private Tutorials tutorials() {
        return TutorialRepository.getTutorials(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void freshInstallWalksThroughFourPagesToSexChoice() {
        // Built without an intent on an empty database, so Splash takes its first-run path.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(Tutorial_walkthrough.class.getName(), intent.getComponent().getClassName());

        Tutorial_walkthrough walkthrough = Robolectric.buildActivity(Tutorial_walkthrough.class, intent).setup().get();
        ViewPager pager = (ViewPager) walkthrough.findViewById(R.id.pager);
        // These are the button labels expected after the first, second and third forward taps; the
        // label on the last page differs from the other two.
        String[] labels = {"Дальше", "Дальше", "Ок"};
        // Three taps move the pager from page 0 to page 3; the loop checks the page index and
        // label after each tap.
        for (int page = 1; page <= 3; page++) {
            walkthrough.findViewById(R.id.button_next).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertEquals(labels[page - 1], text(walkthrough, R.id.button_text));
        }
        // After three taps nothing has started and the flag is still false, so only the tap on the
        // last page completes the walkthrough.
        assertNull(next(walkthrough));
        assertFalse(tutorials().getWalkthrough());

        walkthrough.findViewById(R.id.button_next).performClick();
        assertTrue(tutorials().getWalkthrough());
        assertEquals(SexActivity.class.getName(), next(walkthrough));
        assertTrue(walkthrough.isFinishing());
    }

    @Test
    public void sexChoiceTogglesRefusesNoneAndStoresFemale() {
        seed("Ann");
        SexActivity activity = Robolectric.buildActivity(SexActivity.class).setup().get();
        ImageButton male = (ImageButton) activity.findViewById(R.id.male);
        ImageButton female = (ImageButton) activity.findViewById(R.id.female);

        // Pressing OK with no sex chosen shows chose_your_sex, starts nothing and keeps the
        // activity open.
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals(activity.getString(R.string.chose_your_sex), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));
        assertFalse(activity.isFinishing());

        // Tapping female then male makes the buttons act as a pair: the second choice switches the
        // first button's image to its off drawable.
        female.performClick();
        male.performClick();
        assertEquals(R.drawable.male_on, shadowOf(male.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.female_off, shadowOf(female.getDrawable()).getCreatedFromResId());

        // The final choice is female. OK stores the lowercase string female and sets the sex flag
        // before NickNameActivity starts.
        female.performClick();
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals("female", UserRepository.getItem(app).getSex());
        assertTrue(tutorials().getSex());
        assertEquals(NickNameActivity.class.getName(), next(activity));
    }

    @Test
    public void nicknameIsCleanedAndStoredBlankIsRefused() {
        // No nickname yet, as on a real first run.
        seed(null);
        NickNameActivity activity = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.edit_nickName);

        // Input of spaces and a newline only counts as empty.
        edit.setText(" \n   ");
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals(activity.getString(R.string.nickname_empty), ShadowToast.getTextOfLatestToast());
        assertNull(next(activity));

        // The stored nickname is trimmed at both ends and the inner run of spaces and newline
        // collapses to one space, so the input becomes Ann Lee.
        edit.setText("  Ann \n Lee  ");
        activity.findViewById(R.id.button_ok).performClick();
        assertEquals("Ann Lee", UserRepository.getItem(app).getNickname());
        assertTrue(tutorials().getNickname());
        // Onboarding continues to the hour settings screen.
        assertEquals(SettingsActivityHard.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookLoginStartsFacebookAndNickHintShowsProfileName() {
        seed(null);
        NickNameActivity activity = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        // Only the start request is checked; the login activity itself is never built.
        activity.findViewById(R.id.login_button).performClick();
        assertEquals("com.facebook.FacebookActivity", next(activity));

        // The dialog reads the name from the SDK's current profile, set here by hand, and its
        // title must be now_your_nick_is followed by that full name.
        Profile.setCurrentProfile(new Profile("1", "Ann", null, "Lee", "Ann Lee", null));
        // showedTimes is static and may carry counts from elsewhere, so the test checks for an
        // increase of one rather than an absolute value.
        int shown = Login_change_dialog.showedTimes;
        new Login_change_dialog(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.now_your_nick_is) + "Ann Lee",
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals(shown + 1, Login_change_dialog.showedTimes);
    }

    /**
     * Fills the three fields as text and presses OK. Each call leaves a toast, a start request or
     * stored rows for the caller to check.
     */
    private static void enter(Activity activity, String start, String stop, String interval) {
        ((EditText) activity.findViewById(R.id.settings_start_hour)).setText(start);
        ((EditText) activity.findViewById(R.id.settings_stop_hour)).setText(stop);
        ((EditText) activity.findViewById(R.id.settings_interval)).setText(interval);
        activity.findViewById(R.id.button_ok).performClick();
    }

    private Map<String, String> storedSettings() {
        Map<String, String> values = new HashMap<>();
        for (Setting setting : SettingRepository.getAllItems(app)) {
            values.put(setting.getName(), setting.getValue());
        }
        return values;
    }

    /** Alarm times as hour*60+minute, each checked to fall inside the two days after now. */
    private List<Integer> alarmMinutesOfDay(long from) {
        // Each trigger time becomes hour*60+minute; for example 08:30 gives 8*60+30 = 510. Sorting
        // makes the list independent of the order the alarms were scheduled in.
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(from);
        // The window ends two calendar days after from.
        end.add(Calendar.DATE, 2);
        Calendar time = Calendar.getInstance();
        return alarms.stream().map(alarm -> {
            // Each alarm must fire strictly after from and before the window end, and its pending
            // intent must target NotificationReceiver.
            assertTrue(alarm.getTriggerAtMs() > from && alarm.getTriggerAtMs() < end.getTimeInMillis());
            assertEquals(NotificationReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            time.setTimeInMillis(alarm.getTriggerAtMs());
            return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        }).sorted().toList();
    }

    @Test
    public void settingsShowStoredRefuseBadStoreGoodAndScheduleReminders() {
        User user = seed("Ann");
        // Only STOP_HOUR is stored beforehand, so the screen must show 20 for it while start hour
        // and interval fall back to 9 and 60.
        SettingRepository.insertOrUpdate(app, new Setting(null, NotificationManager.STOP_HOUR, "20", user.getId()));

        // Onboarding visit (as NickNameActivity starts it): hint, stored value or default shown.
        SettingsActivityHard first = Robolectric.buildActivity(SettingsActivityHard.class).setup().get();
        // The first visit opens a dialog titled with the nickname followed by lets_set_up.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals("Ann" + app.getString(R.string.lets_set_up),
                ((TextView) hint.findViewById(R.id.title)).getText().toString());
        assertEquals("9", text(first, R.id.settings_start_hour));
        assertEquals("20", text(first, R.id.settings_stop_hour));
        assertEquals("60", text(first, R.id.settings_interval));

        // Every row must be refused: an empty start, stop 24, a negative start, start equal to
        // stop, and a zero interval.
        String[][] bad = {{"", "20", "60"}, {"9", "24", "60"}, {"-1", "20", "60"}, {"20", "20", "60"}, {"9", "20", "0"}};
        for (String[] entry : bad) {
            // Resetting the toast record for each row makes each assertion see that row's toast,
            // not one left over from the row before.
            ShadowToast.reset();
            enter(first, entry[0], entry[1], entry[2]);
            assertEquals(app.getString(R.string.settings_wrong), ShadowToast.getTextOfLatestToast());
        }
        // Refused input writes nothing, so only the pre-stored STOP_HOUR row exists.
        assertEquals(Map.of(NotificationManager.STOP_HOUR, "20"), storedSettings());
        assertNull(next(first));
        assertFalse(first.isFinishing());

        // Taken before OK is pressed, so every alarm scheduled afterwards must fire later than
        // this.
        long now = System.currentTimeMillis();
        // From 8 to 10 every 30 minutes gives 8:00, 8:30, 9:00 and 9:30. There is no 10:00 alarm,
        // so the stop hour is exclusive.
        enter(first, "8", "10", "30");
        assertEquals(Map.of(NotificationManager.START_HOUR, "8", NotificationManager.STOP_HOUR, "10",
                NotificationManager.INTERVAL_MINUTES, "30"), storedSettings());
        assertTrue(tutorials().getSettings());
        assertEquals(Home.class.getName(), next(first));
        assertTrue(first.isFinishing());
        // Two days hold each of 8:00, 8:30, 9:00, 9:30 twice.
        assertEquals(List.of(480, 480, 510, 510, 540, 540, 570, 570), alarmMinutesOfDay(now));

        // Later visit from Home's drawer: no hint, alarms replaced, no new Home.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A second build in the same test; the unchanged dialog count shows that no hint appears
        // on this visit.
        SettingsActivityHard again = Robolectric.buildActivity(SettingsActivityHard.class).setup().get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals("8", text(again, R.id.settings_start_hour));
        now = System.currentTimeMillis();
        // From 13 to 14 every 45 minutes gives 13:00 (780) and 13:45 (825), each twice in two
        // days. The 8:00 to 9:30 alarms are gone, so saving replaces the schedule rather than
        // adding to it.
        enter(again, "13", "14", "45");
        assertEquals(List.of(780, 780, 825, 825), alarmMinutesOfDay(now));
        // This visit finishes without starting Home.
        assertNull(next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void firedReminderNotifiesOnlyInBackgroundAndOpensHomeWithExtras() {
        User user = seed("Ann");
        // Schedules alarms from the default settings relative to now; only the first two are
        // fired.
        NotificationManager.UpdateNotifications(app, Calendar.getInstance());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        android.app.NotificationManager notifications =
                (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With the seeded user's foreground flag as loaded, firing the first alarm posts nothing.
        alarms.fireAlarm(scheduled.get(0));
        // Runs anything the receiver queued on the main looper before the notifications are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Clearing the flag and saving it is the only change before the second alarm fires, and
        // that alarm does post.
        user.setInForeground(false);
        user.update();
        alarms.fireAlarm(scheduled.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        // The content intent opens Home and carries title and text extras. The title starts with
        // the nickname and matches the notification's own title.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Home.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getStringExtra("title").startsWith("Ann"));
        assertEquals(open.getStringExtra("title"), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.reminder_text), open.getStringExtra("text"));
    }

    @Test
    public void sendPostPostsFormAndThrowsOnErrorOrNoServer() throws Exception {
        // Port 0 binds any free port on the loopback address; the second argument is the backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String[] received = new String[3];
        server.createContext("/form", exchange -> {
            received[0] = exchange.getRequestMethod();
            received[1] = exchange.getRequestHeaders().getFirst("Content-Type");
            received[2] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A status of 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // Replying 500 to a fully read body makes sendPost throw IOException.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            new HttpRequest().sendPost(base + "/form", "entry.1=Ann+Lee&entry.2=a%40b.c");
            assertEquals("POST", received[0]);
            assertEquals("application/x-www-form-urlencoded", received[1]);
            assertEquals("entry.1=Ann+Lee&entry.2=a%40b.c", received[2]);
            assertThrows(IOException.class, () -> new HttpRequest().sendPost(base + "/broken", "x=1"));
        } finally {
            server.stop(0);
        }
        // After stop(0) nothing listens on that port, so the connection fails with IOException.
        assertThrows(IOException.class, () -> new HttpRequest().sendPost(base + "/form", "x=1"));
    }
}
