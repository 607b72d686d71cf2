/*
 * Lets an object report through isReady whether it is ready.
 */
package com.jalrovik.webview2;

public interface Readiness {
    boolean isReady();
}
