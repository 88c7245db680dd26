/*
 * Status-word error carrying both status values with the fixed message "Authentication method
 * blocked".
 */
package nfc.iso;

public final class AuthMethodBlockedException extends StatusWordException {
    public AuthMethodBlockedException(int i, int i2) {
        super(i, i2, "Authentication method blocked");
    }
}
