/*
 * ProviderCall that inserts one ContentValues row at its URI and yields the URI the provider
 * returns.
 */
package com.jalrovik.account.id;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.net.Uri;
import android.os.RemoteException;

public final class InsertCall implements ContentProviderHelper.ProviderCall {
    public final Uri uri;
    public final ContentValues values;

    public InsertCall(Uri uri, ContentValues contentValues) {
        this.uri = uri;
        this.values = contentValues;
    }

    @Override
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.insert(uri, values);
    }

    @Override
    public final Object defaultValue() {
        // Returns null on failure, which callers cannot tell apart from a provider that itself
        // returned null.
        return null;
    }
}
