package app.migration;

public abstract class CryptoResult {

    public static final class Success extends CryptoResult {
    }

}
