/*
 * Status-word error that also records a retry limit, which may be null, and appends it to the
 * message.
 */
package nfc.iso;

import kotlin.jvm.internal.Intrinsics;

public final class RetryLimitException extends StatusWordException {
    public final Integer retryLimit;

    public RetryLimitException(Integer num, String str, int i, int i2) {
        super(i, i2, str);
        Intrinsics.checkNotNullParameter(str, "message");
        this.retryLimit = num;
    }

    public final Integer getRetryLimit() {
        return this.retryLimit;
    }

    public String getMessage() {
        // super.getMessage already includes both status values, so the limit comes last; a null
        // limit appends ", retryLimit:null".
        return super.getMessage() + ", retryLimit:" + this.retryLimit;
    }
}
