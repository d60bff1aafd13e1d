package com.torvevex.straightenyourback.Schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Setting;
import com.torvevex.straightenyourback.entityclasses.User;

import java.util.Calendar;

/**
 * Schedules the reminders: one alarm every interval between the start and the stop hour of each
 * day, over the two days after the given time. The hours and the interval are the user's Setting
 * rows (defaults when none is stored).
 */
public class NotificationManager {
    public static final String START_HOUR = "StartHour";
    public static final String STOP_HOUR = "StopHour";
    public static final String INTERVAL_MINUTES = "IntervalMinutes";

    public static final int DEFAULT_START_HOUR = 9;
    public static final int DEFAULT_STOP_HOUR = 21;
    public static final int DEFAULT_INTERVAL_MINUTES = 60;

    private static final int DAYS = 2;

    /**
     * Cancels the reminders scheduled before, then sets new ones after "from". Request codes run
     * from 0 without gaps, so the old ones are found by counting up until none is left.
     */
    public static void UpdateNotifications(Context context, Calendar from) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int code = 0; ; code++) {
            PendingIntent old = PendingIntent.getBroadcast(context, code, reminderIntent(context),
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (old == null) break;
            alarmManager.cancel(old);
            old.cancel();
        }

        User user = UserRepository.getItem(context);
        int startHour = getSetting(user, START_HOUR, DEFAULT_START_HOUR);
        int stopHour = getSetting(user, STOP_HOUR, DEFAULT_STOP_HOUR);
        int interval = getSetting(user, INTERVAL_MINUTES, DEFAULT_INTERVAL_MINUTES);

        Calendar end = (Calendar) from.clone();
        end.add(Calendar.DATE, DAYS);
        Calendar day = (Calendar) from.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int code = 0;
        while (day.before(end)) {
            Calendar time = (Calendar) day.clone();
            time.set(Calendar.HOUR_OF_DAY, startHour);
            Calendar stop = (Calendar) day.clone();
            stop.set(Calendar.HOUR_OF_DAY, stopHour);
            // Times already past would fire at once, so only those after "from" are set.
            while (time.before(stop) && time.before(end)) {
                if (time.after(from)) {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, code++, reminderIntent(context),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), pendingIntent);
                }
                time.add(Calendar.MINUTE, interval);
            }
            day.add(Calendar.DATE, 1);
        }
    }

    /**
     * The stored value of the user's setting with this name, or the default when there is none.
     */
    public static int getSetting(User user, String name, int defaultValue) {
        Setting setting = findSetting(user, name);
        return setting == null ? defaultValue : Integer.parseInt(setting.getValue());
    }

    /**
     * The user's setting row with this name, or null when there is none.
     */
    public static Setting findSetting(User user, String name) {
        for (Setting setting : user.getSettings()) {
            if (name.equals(setting.getName())) {
                return setting;
            }
        }
        return null;
    }

    private static Intent reminderIntent(Context context) {
        return new Intent(context, NotificationReceiver.class);
    }
}
