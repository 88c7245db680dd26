/*
 * Returns the Random held in the storage field after a null check on it.
 */
package app.random;

import java.util.Random;

import runtime.NullChecks;

/**
 * Provides a {@link Random} kept per thread.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
    public final Storage storage = new Storage();

    @Override
    public final Random current() {
        Object random = storage.get();
        NullChecks.checkExpressionNotNull(random, "implStorage.get()");
        // The cast throws ClassCastException if storage holds anything other than a Random.
        return (Random) random;
    }
}
