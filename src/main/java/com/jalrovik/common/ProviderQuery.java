package com.jalrovik.common;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.RemoteException;

import com.jalrovik.account.id.ContentProviderHelper;

/**
 * A query of a content provider for {@link ContentProviderHelper#callProvider}: the rows of uri
 * with the given columns and selection, in the provider's default order. The caller owns and
 * closes the returned Cursor; without a provider the answer is null.
 */
public final class ProviderQuery implements ContentProviderHelper.ProviderCall {
    public final Uri uri;
    public final String[] projection;
    public final String selection;
    public final String[] selectionArgs;

    public ProviderQuery(Uri uri, String[] projection, String selection, String[] selectionArgs) {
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
