/*
 * Turns proximity readings into near or far results and posts each one as a ProximityTask onto a
 * handler bound to the constructing thread. A readings band between the two thresholds leaves the
 * last result standing.
 */
package app.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

import app.proximity.ProximityCallback;
import app.proximity.ProximityConfig;

/**
 * Notifies the callback when the sensor value drops to 45 or below (true)
 * or rises to 450 or above (false).
 */
public final class ProximitySensorListener implements SensorEventListener {
    public final Handler handler;
    public final ProximityCallback callback;

    public ProximitySensorListener(Context context, ProximityCallback callback, ProximityConfig config) {
        this.callback = callback;
        this.handler = new Handler();
    }

    @Override
    public final void onSensorChanged(SensorEvent se) {
        // Only the first value of the event is read as the distance.
        float distance = se.values[0];

        // With no callback, every reading is ignored and nothing is posted.
        if(callback == null)
            return;

        // A reading of 30 posts near (true) and 500 posts far (false). A reading of 100 lies
        // strictly between 45 and 450, so it posts nothing.
        if (distance <= 45)
            handler.post(new ProximityTask(this, true));
        else if (distance >= 450)
            handler.post(new ProximityTask(this, false));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // do nothing
    }
}
