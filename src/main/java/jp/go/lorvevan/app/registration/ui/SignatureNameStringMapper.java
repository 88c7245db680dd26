package jp.go.lorvevan.app.registration.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.signing.SignTransactionRequest;

/**
 * Maps a RequiredAttribute to its display name by resolving labelResId through the fragment.
 */
public final class SignatureNameStringMapper extends Lambda<CharSequence> implements Function1<SignTransactionRequest.RequiredAttribute, CharSequence> {

    public final SignatureDetailsFragment fragment;

    public SignatureNameStringMapper(SignatureDetailsFragment signatureDetailsFragment) {
        // The arity is 1, because invoke takes exactly one argument.
        super(1);
        fragment = signatureDetailsFragment;
    }

    @Override
    public final CharSequence invoke(SignTransactionRequest.RequiredAttribute requiredAttribute) {
        // A null element is rejected by the check that follows.
        Intrinsics.checkNotNullParameter(requiredAttribute, "it");
        String string = fragment.getString(requiredAttribute.labelResId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(it.labelResId)");
        return string;
    }
}
