/*
 * Button handler for a dialog: it dismisses the dialog, then launches the fragment's
 * settingsLauncher with Unit.
 */
package listener;

import android.content.DialogInterface;

import jp.go.lorvevan.app.ui.home.HomeFragment;

import kotlin.Unit;

/** HomeFragment のカメラ権限ダイアログの「設定を開く」ボタン: ダイアログを閉じ、アプリの設定画面を開く */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final HomeFragment fragment;

    public PermissionDialogListener(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The launcher takes Unit, so nothing from the click, not even which button, reaches the
        // screen it opens.
        fragment.settingsLauncher.launch(Unit.INSTANCE);
    }
}
