/*
 * Rebuilds the two int arguments of the verification-failed screen from a Bundle and compares
 * instances by both values.
 */
package app.listeners;

import android.os.Bundle;

public final class ScanCardVerificationFailedFragmentArgs implements androidx.navigation.NavArgs {
    public final int apTypeOrdinal;
    public final int remainCount;

    public ScanCardVerificationFailedFragmentArgs(int apTypeOrdinal, int remainCount) {
        this.apTypeOrdinal = apTypeOrdinal;
        this.remainCount = remainCount;
    }

    public static ScanCardVerificationFailedFragmentArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(ScanCardVerificationFailedFragmentArgs.class.getClassLoader());
        // apTypeOrdinal is checked first. A Bundle holding only remainCount throws the
        // apTypeOrdinal message, and one holding only apTypeOrdinal throws the remainCount
        // message.
        if (!bundle.containsKey("apTypeOrdinal")) {
            throw new IllegalArgumentException("Required argument \"apTypeOrdinal\" is missing and does not have an android:defaultValue");
        } else if (bundle.containsKey("remainCount")) {
            // The keys match the ones written by
            // ActionScanCardFragmentToScanCardVerificationFailedFragment.getArguments, so a Bundle
            // built there parses here.
            return new ScanCardVerificationFailedFragmentArgs(bundle.getInt("apTypeOrdinal"), bundle.getInt("remainCount"));
        } else {
            throw new IllegalArgumentException("Required argument \"remainCount\" is missing and does not have an android:defaultValue");
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanCardVerificationFailedFragmentArgs)) {
            return false;
        }
        ScanCardVerificationFailedFragmentArgs scanCardVerificationFailedFragmentArgs = (ScanCardVerificationFailedFragmentArgs) obj;
        return this.apTypeOrdinal == scanCardVerificationFailedFragmentArgs.apTypeOrdinal && this.remainCount == scanCardVerificationFailedFragmentArgs.remainCount;
    }

    public final int hashCode() {
        // Same formula as the matching direction class: apTypeOrdinal 1 and remainCount 4 give
        // 31+4 = 35.
        return (this.apTypeOrdinal * 31) + this.remainCount;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ScanCardVerificationFailedFragmentArgs(apTypeOrdinal=");
        sb.append(this.apTypeOrdinal);
        sb.append(", remainCount=");
        sb.append(this.remainCount);
        sb.append(')');
        return sb.toString();
    }
}
