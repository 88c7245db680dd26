/*
 * A no-argument callback bound to a SignatureDetailsFragment. Invoking it passes the token from
 * the activity view model, with true, to the fragment view model's proceed, then returns Unit.
 */
package jp.go.lorvevan.app.registration.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SignatureDetailsAction extends Lambda<Unit> implements Function0<Unit> {
    public final SignatureDetailsFragment fragment;

    public SignatureDetailsAction(SignatureDetailsFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        SignatureDetailsFragment fragment = this.fragment;
        fragment.getViewModel().proceed(fragment.getActivityViewModel().getToken(), true);
        return Unit.INSTANCE;
    }
}
