/*
 * Marker interface without methods.
 */
package com.jalrovik.ui;

public interface ResultCallback {
}
