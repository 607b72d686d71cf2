/*
 * Runs one ContentProviderClient operation against a URI, handling client acquisition, error
 * reporting and release. Each operation is a ProviderCall object that does the work and supplies a
 * fallback value. callProvider acquires an unstable client and invokes the operation. On a null
 * client or an exception it reports an error code to the optional callback and returns that
 * fallback. callBundle is the Bundle-returning shortcut built on BundleCall.
 */
package com.jalrovik.account.id;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.jalrovik.family.BootGuideLoader;
import com.jalrovik.log.Logger2;

public final class ContentProviderHelper {

    /**
     * Describes one provider operation; defaultValue is what callProvider returns whenever the
     * operation cannot run or fails.
     */
    public interface ProviderCall<T> {
        T call(ContentProviderClient contentProviderClient) throws RemoteException;

        T defaultValue();
    }

    public static Bundle callBundle(Context context, BootGuideLoader callback2, Uri uri, String method, String arg, Bundle extra) {
        // The cast holds because BundleCall returns the client's Bundle or null.
        return (Bundle) callProvider(context, callback2, uri, new BundleCall(extra, method, arg));
    }

    public static Object callProvider(Context context, BootGuideLoader callback2, Uri uri, ProviderCall pc) {
        ContentProviderClient contentProviderClient = null;
        try {
            try {
                // An unstable client lets a crashed provider show up as a RemoteException here
                // instead of killing the calling process.
                contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                if (contentProviderClient == null) {
                    Logger2.error("ContentProviderHelper", "acquire ContentProvider failed, client is null. uri:" + uri);
                    if (callback2 != null) {
                        // Error codes: -328000 for no client, -328002 for a RemoteException and
                        // -328001 for any other exception; the callback may be null.
                        callback2.onError(-328000, "client is null");
                    }
                    Object defaultValue = pc.defaultValue();
                    if (contentProviderClient != null) {
                        contentProviderClient.close();
                    }
                    return defaultValue;
                }
                Object call = pc.call(contentProviderClient);
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
                return call;
            } catch (RemoteException e) {
                Logger2.error("ContentProviderHelper", "acquire ContentProvider failed, remote is closed. uri:" + uri);
                if (callback2 != null) {
                    callback2.onError(-328002, e.getMessage());
                }
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
                return pc.defaultValue();
            } catch (Exception e) {
                Logger2.error("ContentProviderHelper", "acquire ContentProvider error:" + e.getMessage());
                if (callback2 != null) {
                    callback2.onError(-328001, e.getMessage());
                }
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
                return pc.defaultValue();
            }
        } catch (Throwable th) {
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
            throw th;
        }
    }
}
