/*
 * Declares an empty interface with no methods or constants.
 */
package com.jalrovik.cloudlog;

public interface NearLogCallback {
}
