/*
 * The constants are declared in the order 3, 2, 1, so ordinal() does not follow code; compare code
 * instead.
 */
package zalsavia;

/**
 * Sex in the input-assist data. The card stores one ASCII digit: '1' male, '2' female, '3'
 * other or unknown.
 */
public enum Gender {
    UNKNOWN((byte) '3'),
    FEMALE((byte) '2'),
    MALE((byte) '1');

    public final byte code;

    Gender(byte code) {
        this.code = code;
    }
}
