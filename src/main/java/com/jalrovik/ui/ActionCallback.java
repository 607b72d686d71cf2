/*
 * Marker interface that declares no methods for implementers to provide.
 */
package com.jalrovik.ui;

public interface ActionCallback {
}
