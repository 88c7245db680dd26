/*
 * Exception type with an optional message; both constructors defer to the k6.f_2 superclass.
 */
package app.token;

public final class TokenException extends k6.f_2 {
    public TokenException() {
    }

    public TokenException(final String message) {
        super(message);
    }
}
