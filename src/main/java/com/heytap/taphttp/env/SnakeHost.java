/*
 * Singleton that returns one fixed host string constant through getHOST_RLS on INSTANCE.
 */
package com.heytap.taphttp.env;


public final class SnakeHost {
    public static final SnakeHost INSTANCE = new SnakeHost();
    private static final String HOST_RLS = "";

    private SnakeHost() {
    }

    public final String getHOST_RLS() {
        return HOST_RLS;
    }
}
