package app.token;

import z4.j_2;

/**
 * Completes the callback with the record's value once the record's state is 3, 4 or 5.
 */
public final class TokenRetryPolicy implements RetryPolicy {
    public final j_2<String> callback;

    public TokenRetryPolicy(final j_2<String> callback) {
        this.callback = callback;
    }

    @Override
    public final boolean shouldRetry(final f7.a_2 record) {
        // States 3, 4 and 5 complete the callback with the record's value and return true. Any
        // other state returns false.
        if (record.f() == 3
                || record.f() == 4
                || record.f() == 5) {
            callback.c(record.b);
            return true;
        }
        return false;
    }

    @Override
    public final boolean shouldRetryOnError(final Exception e) {
        // Errors never cause a retry.
        return false;
    }
}
