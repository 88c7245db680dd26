/*
 * Shows an alert offering an optional update, with the title, message and button labels taken from
 * string resources. The positive button gets an ActivityClickListener built with kind 1 and the
 * activity, and the negative button gets a listener that does nothing itself. The caller's
 * onDismiss runs whenever the dialog closes.
 */
package app.di;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.dialog.ActivityClickListener;
import jp.go.lorvevan.app.R;
import kotlin.jvm.functions.Function0;

public final class UpdateDialog {
    public static void showOptionalUpdateDialog(FragmentActivity activity, Function0 onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.update_dialog_optional_title));
        builder.setMessage(activity.getString(R.string.update_dialog_optional_message));
        builder.setPositiveButton(R.string.update_dialog_optional_positive_button_label, new ActivityClickListener(1, activity));
        builder.setNegativeButton(activity.getString(R.string.update_dialog_optional_negative_button_label), new DialogDismissListener(0));
        builder.setOnDismissListener(new OnDismissCallbackListener(onDismiss));
        builder.create().show();
    }
}
