/*
 * Handles a dialog button press for one of two fragments, chosen by type. Type 0 treats the owner
 * as a HomeFragment, calls unregister on its view model and closes the dialog. Any other type
 * treats the owner as a LoginFragment and opens a fixed web page through an ACTION_VIEW intent.
 */
package home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import jp.go.lorvevan.app.ui.home.HomeFragment;
import jp.go.lorvevan.app.ui.login.LoginFragment;

import kotlin.jvm.internal.Intrinsics;

/** HomeFragment および LoginFragment のダイアログのボタン押下コールバック */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int type;
    /**
     * owner must match type. A HomeFragment with a non-zero type, or a LoginFragment with type 0,
     * fails the cast in onClick with ClassCastException.
     */
    public final Fragment owner;

    public DialogActionListener(int type, Fragment owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0 -> {
                HomeFragment fragment = (HomeFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().unregister();
                // ダイアログを閉じる
                dialogInterface.dismiss();
            }
            default -> {
                LoginFragment fragment = (LoginFragment) owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // ブラウザでページを開く
                final Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://service.example/app/slf/rls/show"));
                // Adding BROWSABLE limits the match to activities that declare that category.
                intent.addCategory("android.intent.category.BROWSABLE");
                // startActivity throws ActivityNotFoundException when no installed activity
                // matches the intent.
                fragment.startActivity(intent);
            }
        }
    }

}
