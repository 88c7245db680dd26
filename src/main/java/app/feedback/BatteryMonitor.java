/*
 * Tracks charger connection with a nested receiver that reads each battery-changed broadcast and
 * posts the result as a ReceiverCallback through the monitor's handler. unregister clears pending
 * posts and, when registered is set, detaches the receiver from the stored context.
 */
package app.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;

import app.token.ReceiverCallback;

/**
 * Watches the charger connection through battery broadcasts.
 */

public final class BatteryMonitor {
    public final class PowerReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String receivedAction = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(receivedAction)) {
                // True when EXTRA_PLUGGED is 0 or missing (the default -1). Any plugged source,
                // for example 1, gives false.
                boolean isBatteryLow = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
                handler.post(new ReceiverCallback(1, this, isBatteryLow));
            }
        }
    }

    public final Handler handler;
    public final Context context;
    public final PowerReceiver receiver;
    public final Runnable onChange;
    public boolean registered = false;
    public boolean charging;


    public BatteryMonitor(Context context, androidx.activity.b_2 onChange) {
        this.context = context;
        this.onChange = onChange;
        this.receiver = new PowerReceiver();
        // The no-argument Handler binds to the looper of the constructing thread, so every posted
        // callback runs on that thread.
        this.handler = new Handler();
    }

    public final void unregister() {
        // Drops queued callbacks first, so none of them run after unregistering.
        handler.removeCallbacksAndMessages(null);
        if(registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
