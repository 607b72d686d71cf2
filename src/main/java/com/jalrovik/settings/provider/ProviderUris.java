package com.jalrovik.settings.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system settings table in which the boot and registration wizard keeps its state (such as
 * the page it has settled on, "bootreg_page"). Values are read and written by name; a content
 * observer on {@code Uri.withAppendedPath(baseUri, name)} hears about changes of one value.
 */
public final class ProviderUris {

    /** The content URI of the table; a value's own URI is this with its name appended. */
    public static final Uri baseUri = Settings.Secure.CONTENT_URI;

    public static final ProviderUris instance = new ProviderUris();

    private ProviderUris() {
    }

    /** The value stored under the name, or null when there is none. */
    public String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }

    /** Stores the value under the name; false when the table did not take it. */
    public boolean putString(ContentResolver resolver, String name, String value) {
        return Settings.Secure.putString(resolver, name, value);
    }
}
