/*
 * Stands in for the customer-service (kefu) SDK entry point. The SDK is not available; opening the
 * customer-service page is reported as not possible so callers fall back to their error path.
 */
package com.jalrovik.kefu;

import android.content.ActivityNotFoundException;
import android.content.Context;

public final class KefuJumper {
    private KefuJumper() {
    }

    public static void openKefu(Context context, String spm, Object extra) {
        throw new ActivityNotFoundException("customer service is not available");
    }
}
