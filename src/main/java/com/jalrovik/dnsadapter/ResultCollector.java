package com.jalrovik.dnsadapter;

import com.jalrovik.api2.HeaderProvider;

import java.util.Collections;
import java.util.Map;

/**
 * Adds the DNS kit's version header to every request.
 */
public final class ResultCollector implements HeaderProvider {

    private static final String VERSION = "dns/3.12.12.343";

    @Override
    public Map<String, String> headersFor(String resource) {
        return Collections.singletonMap("GSLB-OKHTTP", VERSION);
    }
}
