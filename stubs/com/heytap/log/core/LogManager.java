// Stand-in for the log manager of the phone maker's log SDK (com.heytap.log; not served by any registry).
// The app only reads the listener that lines are handed to; on this host no SDK registers one, so it stays null
// until the app sets it, and lines are then dropped.
package com.heytap.log.core;

import com.jalrovik.logging.LogListener;

public final class LogManager {

    /** Where the manager hands each log line; null when nobody listens. */
    public volatile LogListener logListener;
}
