/*
 * ProviderCall that forwards a method name, an argument and an extras Bundle to
 * ContentProviderClient.call; when the call cannot run, callProvider falls back to null.
 */
package com.jalrovik.account.id;

import android.content.ContentProviderClient;
import android.os.Bundle;
import android.os.RemoteException;

public final class BundleCall implements ContentProviderHelper.ProviderCall {
    public final String arg;
    public final Bundle extras;
    public final String method;

    /**
     * Note the argument order: extras come first, unlike in the client call.
     */
    public BundleCall(Bundle extra, String method, String arg) {
        this.method = method;
        this.arg = arg;
        this.extras = extra;
    }

    @Override
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.call(method, arg, extras);
    }

    @Override
    public final Object defaultValue() {
        return null;
    }
}
