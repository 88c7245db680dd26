/*
 * Handles dialog button clicks by kind: kind 0 takes no action, while kind 1 or any other value
 * dismisses the dialog.
 */
package app.di;

import android.content.DialogInterface;

import jp.go.lorvevan.app.registration.ui.SubmitFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Nothing is done here; UpdateDialog passes this kind for its negative button.
            case 0:
                return;
            case 1:
                int initialCount = SubmitFragment.initialCount;
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
