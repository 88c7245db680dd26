/*
 * Finishes the stored activity whenever its dialog is dismissed, by any means, so closing the
 * dialog also closes the screen.
 */
package app.di;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final Activity activity;

    /**
     * Accepts a FragmentActivity but keeps it as a plain Activity, since finish() is all that is
     * needed.
     */
    public FinishOnDismissListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        activity.finish();
    }
}
