/*
 * Implements NotificationHelper on the application context and a NotificationManagerCompat.
 * createChannel registers one default-importance channel with lights, a yellow light colour and
 * vibration, and without a badge. Below API 26 it returns at once, since notification channels
 * exist only from that level. cancelAll hands straight to the manager.
 */
package app.migration;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class NotificationHelperImpl implements NotificationHelper {

    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public NotificationHelperImpl(Application application, NotificationManagerCompat notificationManager) {
        this.context = application;
        this.notificationManager = notificationManager;
    }

    public boolean hasNotificationPermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as not permitted.
        return ContextCompat.checkSelfPermission(this.context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    public void createChannel(String channelTitle) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // The channel id is fixed, so every call targets the same channel. For an existing
        // channel, the system applies only name changes such as a new title, not its light or
        // vibration settings.
        NotificationChannel mChannel = new NotificationChannel("FcmServicechannel_id", channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.YELLOW);
        mChannel.enableVibration(true);
        mChannel.setShowBadge(false);
        // 1 is Notification.VISIBILITY_PUBLIC, which shows full notification content on the lock
        // screen.
        mChannel.setLockscreenVisibility(1);
        if (Build.VERSION.SDK_INT >= 26) {
            this.notificationManager.createNotificationChannel(mChannel);
        }
    }

    public void cancelAll(){
        notificationManager.cancelAll();
    }

}
