package jp.go.lorvevan.app.registration.ui;

import internal.Intrinsics;
import internal.Lambda;
import functions.Function1;
import app.signing.SignTransactionRequest;

/**
 * Maps a RequiredAttribute to its display name by resolving nameStringResId through the fragment.
 */
public final class SignatureNameStringMapper extends Lambda implements Function1 {

    public final SignatureDetailsFragment fragment;

    public SignatureNameStringMapper(SignatureDetailsFragment signatureDetailsFragment) {
        // The arity is 1, because invoke takes exactly one argument.
        super(1);
        fragment = signatureDetailsFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Any other element type fails this cast, and a null element is rejected by the check that
        // follows.
        SignTransactionRequest.RequiredAttribute requiredAttribute = (SignTransactionRequest.RequiredAttribute) o;
        Intrinsics.checkNotNullParameter(requiredAttribute, "it");
        String string = fragment.getString(requiredAttribute.nameStringResId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(it.nameStringResId)");
        return string;
    }
}
