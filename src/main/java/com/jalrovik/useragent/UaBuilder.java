package com.jalrovik.useragent;

import android.content.Context;
import android.text.TextUtils;

/**
 * Builds a web view user agent: it starts from the system user agent, and callers append their
 * own parts to {@link #ua}; {@link #putExtra} adds one " key/value" part.
 */
public class UaBuilder {

    public final Context context;
    public final StringBuilder ua;

    public UaBuilder(Context context, String defaultUa) {
        this.context = context;
        this.ua = new StringBuilder(defaultUa == null ? "" : defaultUa);
    }

    /** Appends " key/value"; an empty key adds nothing and a null value is sent as "". */
    public UaBuilder putExtra(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            ua.append(' ').append(key).append('/').append(value == null ? "" : value);
        }
        return this;
    }
}
