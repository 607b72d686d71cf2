package com.jalrovik.fido;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Communication through an activity of the system authenticator: the intent names the activity
 * that handles FIDO2 operations, or is null when the device has none.
 */
public abstract class ContextCommunication extends Communication {

    public ContextCommunication(final WeakReference<Context> contextRef) {
        super(contextRef);
    }

    @Override
    public Intent createIntent() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setAction("org.fidoalliance.intent.FIDO_OPERATION");
        intent.setType("application/fido.fido2+json");
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        Logger2.info("Fido2ContextCommunication", "initCommunicationIntent size=" + (activities == null ? 0 : activities.size()));
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        ArrayList activityInfos = new ArrayList();
        for (ResolveInfo info : activities) {
            activityInfos.add(info.activityInfo);
        }
        ComponentName component = extractComponent(activityInfos);
        if (component == null) {
            Logger2.info("Fido2ContextCommunication", "ComponentName Null");
            return null;
        }
        intent.setComponent(component);
        return intent;
    }
}
