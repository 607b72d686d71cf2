package com.jalrovik.fido;

import android.app.Activity;

import com.normelia.fido2sdk.Fido2Exception;

import java.lang.ref.WeakReference;

/**
 * Turns request options into the JSON text sent to the authenticator, and checks the activity a
 * request is bound to.
 */
public final class RequestConverter {

    private RequestConverter() {
    }

    /** Every non-null field of the object, its superclasses' included, as one JSON object. */
    public static String convert(Object options) {
        if (options == null) {
            return null;
        }
        return JsonUtil.wrapObject(options).toString();
    }

    /** Throws when the referenced activity is gone, finishing or destroyed. */
    public static void clearReference(WeakReference<Activity> activityRef) throws Fido2Exception {
        ContextChecks.checkActivity(activityRef);
    }
}
