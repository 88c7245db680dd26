/*
 * Each constant carries its label's string resource. Screens pass ordinals, so a new constant
 * belongs after AUTH to keep SIGN at 0 and AUTH at 1.
 */
package app.signing;

import jp.go.lorvevan.app.R;

/**
 * The card application a verification ran against. Screens pass it as its ordinal, so the order is
 * fixed: SIGN (the signing-certificate application, verified with the password) first, AUTH (the
 * input-assist application, verified with the 4-digit PIN) second.
 */
public enum ApType {
    SIGN(R.string.ap_type_sign_label),
    AUTH(R.string.ap_type_auth_label);

    public final int labelResId;

    ApType(int labelResId) {
        this.labelResId = labelResId;
    }
}
