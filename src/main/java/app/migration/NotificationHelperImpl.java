package app.migration;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import b0.x_2;

import c0.a_2;

public final class NotificationHelperImpl implements NotificationHelper {

    public final Context context;
    public final x_2 notificationManager;

    public NotificationHelperImpl(Application application, x_2 notificationManager) {
        this.context = application;
        this.notificationManager = notificationManager;
    }

    public boolean hasNotificationPermission() {
        return a_2.a(this.context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    public void createChannel(String channelTitle) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationChannel mChannel = new NotificationChannel("FcmServicechannel_id", channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.YELLOW);
        mChannel.enableVibration(true);
        mChannel.setShowBadge(false);
        mChannel.setLockscreenVisibility(1);
        if (Build.VERSION.SDK_INT >= 26) {
            x_2.b_2.a(this.notificationManager.a, mChannel);
        }
    }

    public void cancelAll(){
        notificationManager.a.cancelAll();
    }

}
