/*
 * Lets the user set the reminder window and interval, starting from the stored values or
 * NotificationManager's defaults. OK parses and checks the three fields and writes each value as a
 * Setting row of the current user. It then reschedules the reminders from now and marks the
 * settings tutorial step done. Home opens next only when that step was not done before. The
 * tutorial hint shows at each opening until the step is saved.
 */
package com.torvevex.straightenyourback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvevex.straightenyourback.Schedule.NotificationManager;
import com.torvevex.straightenyourback.dialog.TutorialSetting_dialog;
import com.torvevex.straightenyourback.entityRepository.SettingRepository;
import com.torvevex.straightenyourback.entityRepository.TutorialRepository;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.Setting;
import com.torvevex.straightenyourback.entityclasses.Tutorials;
import com.torvevex.straightenyourback.entityclasses.User;

import java.util.Calendar;

/**
 * Reminder settings: the hour reminders start, the hour they stop and the minutes between them,
 * stored as the user's Setting rows. Onboarding step after the nickname and a drawer item of Home.
 */
public class SettingsActivityHard extends ActionBarActivity {
    /**
     * Looked up once in onCreate and read later by the OK listener.
     */
    EditText startHour;
    EditText stopHour;
    EditText interval;
    CardView buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        startHour = (EditText) findViewById(R.id.settings_start_hour);
        stopHour = (EditText) findViewById(R.id.settings_stop_hour);
        interval = (EditText) findViewById(R.id.settings_interval);
        buttonOk = (CardView) findViewById(R.id.button_ok);

        User user = UserRepository.getItem(getApplicationContext());
        // The fields start with the stored values, or with 9, 21 and 60 when the user has no such
        // rows.
        startHour.setText(String.valueOf(NotificationManager.getSetting(user, NotificationManager.START_HOUR, NotificationManager.DEFAULT_START_HOUR)));
        stopHour.setText(String.valueOf(NotificationManager.getSetting(user, NotificationManager.STOP_HOUR, NotificationManager.DEFAULT_STOP_HOUR)));
        interval.setText(String.valueOf(NotificationManager.getSetting(user, NotificationManager.INTERVAL_MINUTES, NotificationManager.DEFAULT_INTERVAL_MINUTES)));

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int start;
                int stop;
                int minutes;
                try {
                    // Surrounding spaces are trimmed first; empty or non-numeric text throws and
                    // is refused with a toast.
                    start = Integer.parseInt(startHour.getText().toString().trim());
                    stop = Integer.parseInt(stopHour.getText().toString().trim());
                    minutes = Integer.parseInt(interval.getText().toString().trim());
                } catch (NumberFormatException e) {
                    refuse();
                    return;
                }
                // Hours are 0..23, reminders start before they stop, at least a minute apart.
                if (start < 0 || start > 23 || stop < 0 || stop > 23 || start >= stop || minutes < 1) {
                    refuse();
                    return;
                }
                // For example, 9, 21 and 60 pass and are saved, while a start of 21 with a stop of
                // 9 is refused because the start is not before the stop.
                saveSettings(start, stop, minutes);
                nextWindow();
            }
        });

        // The hint shows until the settings step is done.
        if (!TutorialRepository.getTutorials(getApplicationContext()).getSettings()) {
            new TutorialSetting_dialog(this).show();
        }
    }

    private void refuse() {
        Toast.makeText(this, getString(R.string.settings_wrong), Toast.LENGTH_LONG).show();
    }

    private void saveSettings(int start, int stop, int minutes) {
        User user = UserRepository.getItem(getApplicationContext());
        saveSetting(user, NotificationManager.START_HOUR, start);
        saveSetting(user, NotificationManager.STOP_HOUR, stop);
        saveSetting(user, NotificationManager.INTERVAL_MINUTES, minutes);
        // greenDAO caches a to-many list on the entity; resetting it makes the next getSettings
        // call on this user load the rows just written.
        user.resetSettings();
        // Runs after the rows are saved, because UpdateNotifications reads the hours and the
        // interval back from the user's settings.
        NotificationManager.UpdateNotifications(getApplicationContext(), Calendar.getInstance());
    }

    /**
     * Updates the user's row with this name, or adds one.
     */
    private void saveSetting(User user, String name, int value) {
        Setting setting = NotificationManager.findSetting(user, name);
        // A null id lets the insert assign a new row id; the value is then set the same way for
        // new and existing rows.
        if (setting == null) setting = new Setting(null, name, null, user.getId());
        setting.setValue(String.valueOf(value));
        SettingRepository.insertOrUpdate(getApplicationContext(), setting);
    }

    /**
     * Marks the settings step done; on the onboarding path (step not done before) Home opens next.
     */
    private void nextWindow() {
        Tutorials myTutorial = TutorialRepository.getTutorials(getApplicationContext());
        // Read before the flag is set to true; otherwise the onboarding path could never be
        // detected.
        boolean onboarding = !myTutorial.getSettings();
        myTutorial.setSettings(true);
        TutorialRepository.insertOrUpdate(getApplicationContext(), myTutorial);
        if (onboarding) {
            startActivity(new Intent(this, Home.class));
        }
        // Closes this screen in both cases; outside onboarding this returns to whatever screen
        // lies below in the back stack.
        finish();
    }
}
