/*
 * Marker interface declaring no methods.
 */
package com.jalrovik.ui;

public interface StateCallback {
}
