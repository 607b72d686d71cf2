/*
 * Holds one private string constant, "DefaultErrorHandler", used as a tag.
 */
package com.heytap.webpro.config;

public final class DefaultErrorHandlerKt {
    private static final String TAG = "DefaultErrorHandler";
}
