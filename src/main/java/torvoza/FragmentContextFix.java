/*
 * Reads a Boolean setting from a FlagProvider obtained for the application context and returns
 * true when no flag is bound.
 */
package torvoza;

import android.content.Context;

import java.util.Set;

public final class FragmentContextFix {
    public interface FlagProvider {
        Set<Boolean> getFlags();
    }

    /** Returns the single bound flag, or true when none is bound. */
    public static boolean isFragmentGetContextFixEnabled(Context context) {
        FlagProvider flagProvider =
                (FlagProvider) a8.a_2.v(
                        (FlagProvider.class), 
                                a.a_2.x(context.getApplicationContext()));

        Set<Boolean> flags = flagProvider.getFlags();
        k6.b_2.v(
                flags.size() <= 1,
                "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // An empty set gives true; otherwise the single element decides, so {false} returns false
        // and {true} returns true.
        return flags.isEmpty() || flags.iterator().next();
    }
}
