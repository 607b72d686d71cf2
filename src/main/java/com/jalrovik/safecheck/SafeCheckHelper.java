package com.jalrovik.safecheck;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.platform.account.base.safecheck.AcSafeCheckManager;
import com.platform.account.base.safecheck.AcSafeCheckResult;

/**
 * The device safety check (attestation) as the older callers name it; the work is done by
 * {@link AcSafeCheckManager}. Every call blocks, so keep it off the main thread.
 */
public final class SafeCheckHelper {

    private SafeCheckHelper() {
    }

    /** Runs one attestation; success carries the device token. */
    @WorkerThread
    public static AcSafeCheckResult getSafeCheckResult(Context context) {
        return AcSafeCheckManager.startSafeCheck(context);
    }

    @WorkerThread
    public static AcSafeCheckResult check(Context context) {
        return getSafeCheckResult(context);
    }

    @WorkerThread
    public static AcSafeCheckResult runCheck(Context context) {
        return getSafeCheckResult(context);
    }

    /** The raw JSON result of one attestation (the SDK token), or null when it failed. */
    @WorkerThread
    public static String getSdkToken(Context context) {
        return AcSafeCheckManager.safeCheckResult(context);
    }
}
