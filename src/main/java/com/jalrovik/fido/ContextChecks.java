package com.jalrovik.fido;

import android.app.Activity;
import android.content.Context;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.lang.ref.WeakReference;

/**
 * Checks that a FIDO request still has its context: the request holds the context weakly, so it
 * may be gone by the time the request runs.
 */
public final class ContextChecks {

    private ContextChecks() {
    }

    /** Throws SDK_ERROR when there is no context reference or its context has been collected. */
    public static void checkContext(WeakReference<Context> contextRef) throws Fido2Exception {
        if (contextRef == null || contextRef.get() == null) {
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, context is Error"));
        }
    }

    /** Throws SDK_ERROR when the activity is gone, finishing or destroyed. */
    public static void checkActivity(WeakReference<Activity> activityRef) throws Fido2Exception {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, activity is Error"));
        }
    }
}
