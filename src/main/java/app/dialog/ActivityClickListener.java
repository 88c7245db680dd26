/*
 * Acts only in onClick and ignores the which argument, so every button the listener is attached to
 * behaves the same.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import logging.AppLogger;

/**
 * Button listener with an activity target, chosen by kind. Kind 1 opens this app's page in the
 * store and leaves the activity open.
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ActivityClickListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any other kind makes the click do nothing.
        if (this.kind == 1) {
            try {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://launch?id=jp.go.lorvevan.app")));
            } catch (Exception e) {
                // No app can open the store link; the dialog just closes.
                AppLogger.e(e);
            }
        }
    }
}
