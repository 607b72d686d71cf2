package com.jalrovik.parse;

/**
 * The parts of a parsed URL that the DNS layer reads (Validator.parse): the scheme ("http", "https"), the host
 * and the port (the scheme's default port when the URL names none).
 */
public final class ParseResult {
    public final String scheme;
    public final String host;
    public final int port;

    public ParseResult(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }
}
