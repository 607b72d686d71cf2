package com.jalrovik.settings;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Name/value tables of the cloud service's settings provider, shared by every app that syncs
 * with it. Rows are read by name and written by inserting (name, value), which replaces the row.
 */
public final class CloudSettings {

    public static final String AUTHORITY = UCXor8Util.encrypt("");

    private CloudSettings() {
    }

    /** The table of sync switches and their states. */
    public static final class SwitchTable {
        public static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/switch");
        public static final NameValueProvider provider = new NameValueProvider(contentUri);

        private SwitchTable() {
        }
    }

    /** Access to one name/value table; provider failures reach the caller as exceptions. */
    public static final class NameValueProvider {
        public static final String NAME = "name";
        public static final String VALUE = "value";

        private final Uri uri;

        public NameValueProvider(Uri uri) {
            this.uri = uri;
        }

        /** The value stored under the name, or null when there is none. */
        public String getValue(ContentResolver resolver, String name) {
            try (Cursor cursor = resolver.query(uri, new String[]{VALUE}, NAME + "=?", new String[]{name}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
                return null;
            }
        }

        /** Stores the value under the name; true when the provider accepted the row. */
        public boolean putValue(ContentResolver resolver, String name, String value) {
            ContentValues values = new ContentValues();
            values.put(NAME, name);
            values.put(VALUE, value);
            return resolver.insert(uri, values) != null;
        }
    }
}
