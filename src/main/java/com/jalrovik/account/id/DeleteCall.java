/*
 * ProviderCall that deletes every row at its URI, since the selection and selection arguments are
 * always null.
 */
package com.jalrovik.account.id;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

public final class DeleteCall implements ContentProviderHelper.ProviderCall {
    public final String selection;
    public final String[] selectionArgs;
    public final Uri uri;

    public DeleteCall(Uri uri) {
        this.uri = uri;
        this.selection = null;
        this.selectionArgs = null;
    }

    @Override
    public final Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.delete(uri, selection, selectionArgs);
    }

    @Override
    public final Object defaultValue() {
        // Returns -1 on failure, a value no real delete count can take, since counts are zero or
        // more.
        return -1;
    }
}
