package com.jalrovik.fido;

import android.content.Context;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.osec.communication.Operation;

import java.lang.ref.WeakReference;

/**
 * Communication for the FRAGMENT mode: the request is carried out by the activity route with the
 * same timeout.
 */
public final class FragmentCommunication extends ContextCommunication {

    public FragmentCommunication(final WeakReference<Context> contextRef) {
        super(contextRef);
    }

    @Override
    public final ClientResponse sendRequest(int requestId, String json, Operation operation) throws Fido2Exception {
        ActivityCommunication communication = new ActivityCommunication(contextRef);
        communication.setTimeoutSeconds(timeoutSeconds);
        return communication.sendRequest(requestId, json, operation);
    }
}
