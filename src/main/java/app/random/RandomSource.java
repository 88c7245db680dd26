package app.random;

import java.io.Serializable;

import platform.Platforms;

/**
 * Source of random values.
 */
public abstract class RandomSource {
    /**
     * Serializable instance that delegates to {@link #SYSTEM}.
     */
    public static final Serialized DEFAULT = new Serialized();

    static public final RandomSource SYSTEM = Platforms.implementation.defaultRandom();

    /**
     * Returns a random int.
     */
    public abstract int nextInt();

    /**
     * Holds no state, and each call goes to SYSTEM, so a deserialized copy uses the current
     * platform source.
     */
    final public static class Serialized extends RandomSource implements Serializable {
        @Override
        public final int nextInt() {
            return RandomSource.SYSTEM.nextInt();
        }
    }
}
