/*
 * Holds the root page tag, the same literal StyleFragmentManager uses.
 */
package com.heytap.webpro.core;

public final class WebProActivityKt {
    private static final String ROOT_TAG = "@webext_root_tag";
}
