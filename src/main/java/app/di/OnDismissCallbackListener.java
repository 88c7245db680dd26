/*
 * Adapts a no-argument function to the dialog dismiss listener interface and runs it each time the
 * dialog is dismissed; UpdateDialog uses it to notify its caller.
 */
package app.di;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class OnDismissCallbackListener implements DialogInterface.OnDismissListener {
    public final Function0 onDismiss;

    public OnDismissCallbackListener(Function0 onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 onDismiss = this.onDismiss;
        Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
        onDismiss.invoke();
    }
}
