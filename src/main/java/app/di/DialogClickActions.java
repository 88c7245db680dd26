/*
 * Implements several dialog button actions in one click listener, selected by kind, with target
 * holding the object the chosen action works on. Kind 0 opens the app's store listing and finishes
 * the activity. Kinds 1 to 3 finish the host activity of a bottom sheet or fragment. Any other
 * kind dismisses the dialog and reports false to a callback.
 */
package app.di;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheet;
import jp.go.lorvevan.app.ui.home.HomeFragment;
import jp.go.lorvevan.app.ui.login.LoginFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

public final class DialogClickActions implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickActions(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The constructor's kind and target must agree, because each branch casts target to one
        // type and a mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://launch?id=jp.go.lorvevan.app"));
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                } catch (Exception e) {
                    AppLogger.e(e);
                    return;
                }
            case 1:
                AuthorizationBottomSheet authorizationBottomSheet = (AuthorizationBottomSheet) this.target;
                int initialState = AuthorizationBottomSheet.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(authorizationBottomSheet, "this$0");
                // Kinds 1 to 3 each finish the target's activity.
                authorizationBottomSheet.requireActivity().finish();
                return;
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.requireActivity().finish();
                return;
            case 3:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                loginFragment.requireActivity().finish();
                return;
            default:
                // Every kind above 3 lands here, so target must be a one-argument function.
                Function1 function1 = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function1, "$callback");
                dialogInterface.dismiss();
                function1.invoke(Boolean.FALSE);
                return;
        }
    }
}
