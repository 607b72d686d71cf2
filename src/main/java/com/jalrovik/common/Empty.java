package com.jalrovik.common;

import com.jalrovik.resource.Resource;

/**
 * The "nothing to report" result handed out by providers that have no implementation on this
 * build (e.g. no third-party or traffic login): an empty-status resource without data, so
 * observers see neither success nor an error.
 */
public final class Empty {

    public static final Resource<String> EMPTY = Resource.empty(null);

    private Empty() {
    }
}
