/*
 * Marker interface that has no methods to implement.
 */
package com.jalrovik.ui;

public interface DismissCallback {
}
