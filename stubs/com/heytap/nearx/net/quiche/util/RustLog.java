// Stand-in for the log bridge of the maker's QUIC (quiche) native library, which is not in this
// tree nor served by any registry. Only the log levels that callers map onto are provided.
package com.heytap.nearx.net.quiche.util;

public final class RustLog {

    private RustLog() {
    }

    /** Log levels of the native library, most verbose first. */
    public enum Level {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
