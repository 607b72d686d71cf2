package com.jalrovik.tasks2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fetches open ids (such as "OUID") on request. A type stays in {@link #pendingTypes} while its
 * fetch is running, so a second request for it is not started meanwhile.
 */
public abstract class OpenIdFetcher {

    public final Map<String, Object> pendingTypes = new ConcurrentHashMap<>();

    /** Fetches the ids of the given types; {@code fromBackground} is true off the main thread. */
    public abstract void fetchIds(Context context, ArrayList<String> types, boolean fromBackground);
}
