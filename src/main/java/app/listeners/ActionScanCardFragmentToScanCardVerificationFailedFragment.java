/*
 * Describes the navigation action from the card-scan screen to the verification-failed screen,
 * along with two int arguments. getArguments packs them into a Bundle under the keys apTypeOrdinal
 * and remainCount, which ScanCardVerificationFailedFragmentArgs.fromBundle reads back on the other
 * side.
 */
package app.listeners;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

public final class ActionScanCardFragmentToScanCardVerificationFailedFragment implements androidx.navigation.NavDirections {

    public final int apTypeOrdinal;

    public final int remainCount;

    public ActionScanCardFragmentToScanCardVerificationFailedFragment(int apTypeOrdinal, int remainCount) {
        this.apTypeOrdinal = apTypeOrdinal;
        this.remainCount = remainCount;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on every call, so a receiver that edits it cannot change the two
        // final fields here.
        Bundle bundle = new Bundle();
        bundle.putInt("apTypeOrdinal", this.apTypeOrdinal);
        bundle.putInt("remainCount", this.remainCount);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_scanCardFragment_to_scanCardVerificationFailedFragment;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionScanCardFragmentToScanCardVerificationFailedFragment)) {
            return false;
        }
        ActionScanCardFragmentToScanCardVerificationFailedFragment actionScanCardFragmentToScanCardVerificationFailedFragment = (ActionScanCardFragmentToScanCardVerificationFailedFragment) obj;
        // Equal only when both ints match, so the same action with a different remainCount counts
        // as a different navigation.
        return this.apTypeOrdinal == actionScanCardFragmentToScanCardVerificationFailedFragment.apTypeOrdinal && this.remainCount == actionScanCardFragmentToScanCardVerificationFailedFragment.remainCount;
    }

    public final int hashCode() {
        // For apTypeOrdinal 2 and remainCount 3 this gives 2*31+3 = 65. It uses the same two
        // fields as equals, so equal objects always hash alike.
        return (this.apTypeOrdinal * 31) + this.remainCount;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ActionScanCardFragmentToScanCardVerificationFailedFragment(apTypeOrdinal=");
        sb.append(this.apTypeOrdinal);
        sb.append(", remainCount=");
        sb.append(this.remainCount);
        sb.append(')');
        return sb.toString();
    }
}
