package com.evvoza.sport.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * One notification with an icon, a title and a text. The icon resource also serves as the
 * notification id, so a newer notice of the same kind replaces the older one.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "app_notice";

    private final Context context;
    private final int iconRes;
    private final String title;
    private final String content;

    public NotificationUtils(Context context, int iconRes, String title, String content) {
        this.context = context.getApplicationContext();
        this.iconRes = iconRes;
        this.title = title;
        this.content = content;
    }

    /**
     * Shows the notification; tapping it starts the activity the intent names.
     */
    public void notify(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pending = PendingIntent.getActivity(context, iconRes, intent, flags);
        show(builder().setContentIntent(pending).build());
    }

    /**
     * Shows the notification without an action.
     */
    public void notifyed() {
        show(builder().build());
    }

    private NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL);
    }

    private void show(Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(iconRes, notification);
    }
}
