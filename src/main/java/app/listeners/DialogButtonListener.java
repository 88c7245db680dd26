/*
 * This dialog button handler picks its action by kind and casts target to the screen that kind
 * expects. Kind 0 closes the registration activity, and kind 1 confirms through the home view
 * model. Kind 2 finishes the activity hosting the fragment, and kind 3 finishes the migration
 * screen's activity. Any other kind passes true to a callback. The index of the pressed button is
 * never read.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function1;
import jp.go.lorvevan.app.registration.ui.RegistrationActivity;
import jp.go.lorvevan.app.ui.home.HomeFragment;
import jp.go.lorvevan.app.ui.login.LoginFragment;
import jp.go.lorvevan.app.ui.migration.MigrationStartFragment;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                Activity activity = (RegistrationActivity) target;
                dialogInterface.dismiss();
                activity.finish();
                break;
            }
            case 1: {
                HomeFragment homeFragment = (HomeFragment) target;
                // The view model is told before the dialog closes, the reverse of the order used
                // by kinds 0, 2 and the default.
                homeFragment.getViewModel().onDialogConfirmed();
                dialogInterface.dismiss();
                break;
            }
            case 2: {
                Fragment loginFragment = (Fragment) target;
                dialogInterface.dismiss();
                loginFragment.requireActivity().finish();
                break;
            }
            case 3: {
                Fragment migrationFragment = (MigrationStartFragment) target;
                // This kind never dismisses the dialog itself; it only finishes the host activity.
                migrationFragment.requireActivity().finish();
                break;
            }
            default: {
                // Any kind above 3 lands here, so target must then be a one-argument function. It
                // receives true after the dialog closes.
                Function1 callback = (Function1) target;
                dialogInterface.dismiss();
                callback.invoke(Boolean.TRUE);
                break;
            }
        }

    }
}
