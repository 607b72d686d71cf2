/*
 * Immutable verdict of the repeat-transfer check: whether to block the transfer, and whether the
 * daily success limit was the cause.
 */
package com.heytap.cloudkit.libsync.io.scheduler;

public class CheckRepeatResult {
    private boolean isIntercept;

    private boolean isSuccessCountExceed;

    public CheckRepeatResult(boolean isIntercept, boolean isSuccessCountExceed) {
        this.isIntercept = isIntercept;
        this.isSuccessCountExceed = isSuccessCountExceed;
    }

    /**
     * Allows the transfer, with neither flag set.
     */
    public static CheckRepeatResult getUnInterceptResult() {
        return new CheckRepeatResult(false, false);
    }

    public boolean isIntercept() {
        return isIntercept;
    }

    public boolean isSuccessCountExceed() {
        return isSuccessCountExceed;
    }
}
