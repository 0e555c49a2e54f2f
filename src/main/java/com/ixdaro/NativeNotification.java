/*
 * Posts one notification per received broadcast, titled and worded from the "title" and "text"
 * extras, with the app icon, on a channel named after the app's label. The channel is created
 * before the notification is built and posted, because on Android 8 and later a notification on a
 * channel that does not exist is not shown. Tapping the notification starts the package's launch
 * activity and removes the notification.
 */
package com.ixdaro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts a notification with the Intent's "title" and "text"; tapping it opens the app.
 */
public class NativeNotification extends BroadcastReceiver {
    private static final String CHANNEL_ID = "native_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getApplicationInfo().loadLabel(context.getPackageManager()),
                NotificationManager.IMPORTANCE_DEFAULT));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build();
        // The id is always 0, so each new broadcast replaces a notification that is still showing
        // instead of adding another.
        manager.notify(0, notification);
    }
}
