package com.heytap.trace;

/**
 * How much of a request is traced: NONE skips tracing, DEFAULT traces without attachments, and
 * HOST, URI and FULL name the segment by the host, the url without query, or the full url.
 */
public enum TraceLevel {
    NONE,
    DEFAULT,
    HOST,
    URI,
    FULL
}
