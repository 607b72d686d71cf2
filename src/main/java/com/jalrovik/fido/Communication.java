package com.jalrovik.fido;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Fido2 base Communication.
 */
public abstract class Communication {
    /**
     * Timeout for real requested.
     */
    public long timeoutSeconds;
    public final WeakReference<Context> contextRef;
    public final Intent intent;

    /**
     * @param contextRef ref of context.
     */
    public Communication(final WeakReference<Context> contextRef) {
        // Default is 60 seconds, set before createIntent runs.
        timeoutSeconds = 60;
        this.contextRef = contextRef;
        // createIntent runs inside this constructor, before subclass fields are initialised, so
        // overrides must not rely on their own fields.
        intent = createIntent();
    }

    /**
     * Create a real intent.
     *
     * @return A Intent for release real service.
     */
    public abstract Intent createIntent();

    /**
     * An empty list gives null. Only components with FLAG_SYSTEM are returned; with several, the
     * last one wins, and with none the result is null.
     */
    public static ComponentName extractComponent(final ArrayList componentInfoList) {

        if (componentInfoList.isEmpty()) {
            return null;
        }

        ComponentName componentName = null;
        Logger2.logInfo("Fido2Communication", "extractComponent debug false");
        for (final ComponentInfo component : (ArrayList<ComponentInfo>) componentInfoList) {
            if ((component.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                componentName = new ComponentName(component.packageName, component.name);
            } else {
                new ComponentName(component.packageName, component.name);
            }
        }
        return componentName;
    }

    /**
     * Send  request to real service.
     *
     * @param requestId Requeted ID.
     * @param json      Request json data.
     * @param operation Request sub command.
     * @return Response data.
     * @throws Fido2Exception Exception error.
     */
    public abstract ClientResponse sendRequest(final int requestId, final String json, Operation operation) throws Fido2Exception;

    public final void setTimeoutSeconds(long timeSeconds) {
        Logger2.logInfo("Fido2Communication", "setTimeoutSeconds timeoutSeconds=" + timeSeconds);
        timeoutSeconds = timeSeconds;
    }
}
