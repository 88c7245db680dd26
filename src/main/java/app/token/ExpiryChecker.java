package app.token;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Checks whether a record's token is missing or close to expiring.
 */
public final class ExpiryChecker {

    public static ExpiryChecker instance;

    public static final long EXPIRY_SECONDS = TimeUnit.HOURS.toSeconds(1);

    /**
     * Matches only a whole string: "A" followed by exactly 38 word characters or hyphens, 39
     * characters in total.
     */
    public static final Pattern ID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final a7.i_2 cache;

    public ExpiryChecker(a7.i_2 cache) {
        this.cache = cache;
    }

    // True when there is no token or when it expires within EXPIRY_SECONDS from now.
    public final boolean isValid(final f7.a_2 data) {
        if (TextUtils.isEmpty(data.d_3)) {
            return true;
        }
        // Compared in seconds. For example, f + g = 10000 with now = 7000 gives 10000 < 10600, so
        // the result is true.
        long checkTime = data.f + data.g;
        return checkTime < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + EXPIRY_SECONDS;
    }
}
