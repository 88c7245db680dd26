/*
 * Rebuilds the single int argument of the verification-blocked screen from a Bundle and compares
 * instances by that value.
 */
package app.listeners;

import android.os.Bundle;

public final class ScanCardVerificationBlockedFragmentArgs implements androidx.navigation.NavArgs {
    public final int apTypeOrdinal;

    public ScanCardVerificationBlockedFragmentArgs(int apTypeOrdinal) {
        this.apTypeOrdinal = apTypeOrdinal;
    }

    public static ScanCardVerificationBlockedFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(ScanCardVerificationBlockedFragmentArgs.class.getClassLoader());
        // A missing key throws IllegalArgumentException rather than falling back to a default of
        // 0.
        if (!bundle.containsKey("apTypeOrdinal")) {
            throw new IllegalArgumentException("Required argument \"apTypeOrdinal\" is missing and does not have an android:defaultValue");
        }
        return new ScanCardVerificationBlockedFragmentArgs(bundle.getInt("apTypeOrdinal"));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanCardVerificationBlockedFragmentArgs)) {
            return false;
        }
        return this.apTypeOrdinal == ((ScanCardVerificationBlockedFragmentArgs) obj).apTypeOrdinal;
    }

    public final int hashCode() {
        // The ordinal itself is the hash, so any two equal instances hash alike.
        return this.apTypeOrdinal;
    }

    public final String toString() {
        return "ScanCardVerificationBlockedFragmentArgs(apTypeOrdinal=" + this.apTypeOrdinal + ')';
    }
}
