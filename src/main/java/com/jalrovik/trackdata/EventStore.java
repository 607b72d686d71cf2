package com.jalrovik.trackdata;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * Track event counters shared across processes: the counts live in the host package's counter
 * provider, one row per appId, and are reached through an insert on its "insert" (add to the
 * count) or "upload" (count uploaded, reset) path. The provider answers an insert with a Uri
 * whose id is the new count.
 */
public final class EventStore {
    private static final String TAG = "EventStore";

    /** Created lazily by the callers; see AccountLogHelper.handleEvent. */
    public static volatile EventStore instance;

    public final CountResolver resolver;
    public final Uris uris;

    public EventStore(Context context, String packageName) {
        this.resolver = new CountResolver(context.getContentResolver());
        this.uris = new Uris(packageName);
    }

    /** The provider paths of one host package. */
    public static final class Uris {
        public final Uri baseUri;
        public final Uri insertUri;
        public final Uri uploadUri;

        public Uris(String packageName) {
            this.baseUri = Uri.parse("content://" + packageName + ".track.counter");
            this.insertUri = Uri.withAppendedPath(baseUri, "insert");
            this.uploadUri = Uri.withAppendedPath(baseUri, "upload");
        }
    }

    /** Sends one row to the provider and reads the count back from the returned Uri's id. */
    public static final class CountResolver {
        private final ContentResolver contentResolver;

        public CountResolver(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        /** The count the provider returns, or 0 when it gives no answer or the call fails. */
        public int insert(Uri uri, ContentValues values) {
            try {
                Uri result = contentResolver.insert(uri, values);
                if (result == null) {
                    return 0;
                }
                long count = ContentUris.parseId(result);
                return count < 0 ? 0 : (int) count;
            } catch (RuntimeException e) {
                Log.e(TAG, "insert " + uri + " failed: " + e);
                return 0;
            }
        }
    }
}
