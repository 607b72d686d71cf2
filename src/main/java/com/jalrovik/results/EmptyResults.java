package com.jalrovik.results;

import com.jalrovik.resource.Resource;

/**
 * Results that the empty providers (used when a module is not part of the build) emit for every
 * request: a finished load that holds nothing ({@link Resource#empty}).
 */
public final class EmptyResults {

    public static final Resource<String> EMPTY_STRING = Resource.empty(null);

    public static final Resource<Boolean> EMPTY_BOOLEAN = Resource.empty(null);

    private EmptyResults() {
    }
}
