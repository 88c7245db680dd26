/*
 * Base type for crypto outcomes, whose one shown case, AuthRequired, carries no data.
 */
package app.migration;

public abstract class CryptoResult {

    public static final class AuthRequired extends CryptoResult {
    }

}
