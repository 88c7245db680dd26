/*
 * This dialog button handler closes the dialog whatever its kind. kind only picks among branches
 * that behave the same, and the button index is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Used only to choose a branch; no value changes the outcome.
     */
    public final int kind;

    public DismissDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Registration, submit and home dialogs all just close the dialog
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                dialogInterface.dismiss();
                break;
            default:
                dialogInterface.dismiss();
        }

    }
}
