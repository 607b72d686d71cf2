package com.heytap.cloud.sdk.base;

import android.content.Context;
import android.os.Message;

public abstract class CloudWeakHandler<T extends Context> extends WeakHandler {

    public CloudWeakHandler(T context) {
        super(context);
    }

    @Override
    protected void handleMessage(Message msg, Object context) {
        if (msg != null) {
            // lets parcelables in the message data be unmarshalled with this SDK's classes
            msg.getData().setClassLoader(this.getClass().getClassLoader());
        }
        handleMessages(msg);
    }

    protected abstract void handleMessages(Message msg);

}
