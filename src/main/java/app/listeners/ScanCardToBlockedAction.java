/*
 * Navigation directions for the action to the verification-blocked screen, carrying one int
 * argument. Equality, hashing and the string form all depend only on apTypeOrdinal.
 */
package app.listeners;

import android.os.Bundle;

import jp.go.lorvevan.app.R;
import androidx.navigation.NavDirections;

public final class ScanCardToBlockedAction implements NavDirections {
    public final int apTypeOrdinal;

    @Override
    public String toString() {
        // For apTypeOrdinal 2 this gives
        // ActionScanCardFragmentToScanCardVerificationBlockedFragment(apTypeOrdinal=2).
        return new StringBuilder("ActionScanCardFragmentToScanCardVerificationBlockedFragment(apTypeOrdinal=")
                .append(this.apTypeOrdinal).append(')').toString();
    }

    public ScanCardToBlockedAction(int apTypeOrdinal) {
        super();
        this.apTypeOrdinal = apTypeOrdinal;
    }

    @Override
    public final Bundle getArguments() {
        Bundle result = new Bundle();
        // The key must match the argument name that the destination reads.
        result.putInt("apTypeOrdinal", this.apTypeOrdinal);
        return result;
    }

    @Override
    public final int getActionId() {
        return R.id.action_scanCardFragment_to_scanCardVerificationBlockedFragment;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof ScanCardToBlockedAction)) {
            return false;
        }
        // Two actions with the same ordinal are equal, whatever their identity.
        if(this.apTypeOrdinal != ((ScanCardToBlockedAction)other).apTypeOrdinal) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: the same ordinal always gives the same hash.
        return Integer.hashCode(this.apTypeOrdinal);
    }
}
