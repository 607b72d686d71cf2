package com.jalrovik.storage;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

import com.jalrovik.account.id.ContentProviderHelper;

/**
 * A query through a content provider client, for ContentProviderHelper.callProvider: the cursor
 * of the rows matching the selection (values bound from selectionArgs), or null when no client
 * could be had.
 */
public final class QueryCall implements ContentProviderHelper.ProviderCall {
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;

    public QueryCall(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Object call(ContentProviderClient contentProviderClient) throws RemoteException {
        return contentProviderClient.query(uri, projection, selection, selectionArgs, null);
    }

    @Override
    public Object defaultValue() {
        return null;
    }
}
