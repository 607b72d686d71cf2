/*
 * Holds one private string constant, "ConsoleMessager", used as a tag.
 */
package com.heytap.webpro.config;

public final class DefaultConsoleMessagerKt {
    private static final String TAG = "ConsoleMessager";
}
