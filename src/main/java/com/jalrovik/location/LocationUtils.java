package com.jalrovik.location;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Trace events of the location the member centre gives its web pages, tagged "vip_location".
 */
public final class LocationUtils {

    private static final String DEFAULT_KEY = "default";

    private LocationUtils() {
    }

    /** A location was given to the page; {@code locationKey} names it (city and district). */
    @NonNull
    public static Map<String, String> buildLocationKey(String locationKey) {
        Map<String, String> params = new HashMap<>(4);
        params.put("log_tag", "vip_location");
        params.put("event_id", "client_location");
        params.put("type", "view");
        params.put("location_key", locationKey);
        return Collections.unmodifiableMap(params);
    }

    /** No usable location was found. */
    @NonNull
    public static Map<String, String> defaultLocationKey() {
        return buildLocationKey(DEFAULT_KEY);
    }
}
