/*
 * A single-method query that returns whether a network is available; how that is decided is left
 * to implementations.
 */
package com.jalrovik.logging2;

public interface NetworkChecker {
   boolean isNetworkAvailable();
}
