package com.torvevex.straightenyourback.Schedule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torvevex.straightenyourback.Home;
import com.torvevex.straightenyourback.R;
import com.torvevex.straightenyourback.entityRepository.UserRepository;
import com.torvevex.straightenyourback.entityclasses.User;

/**
 * Fired by the alarms NotificationManager sets. While Home is not in the foreground it posts a
 * reminder whose title starts with the nickname; tapping it opens Home with "title" and "text"
 * extras, which Home shows in Notification_dialog.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        User user = UserRepository.getItem(context);
        // Home stores the flag in onResume/onPause; in the foreground no reminder is posted.
        if (user.getInForeground()) return;

        String title = user.getNickname() + context.getString(R.string.reminder_title);
        String text = context.getString(R.string.reminder_text);

        Intent homeIntent = new Intent(context, Home.class);
        homeIntent.putExtra("title", title);
        homeIntent.putExtra("text", text);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, homeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // From Android 8 a notification shows only in a channel.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), android.app.NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
