/*
 * Marker type with no methods, used as the type of CallbackHolder's static callback.
 */
package com.jalrovik.update;

public interface PatchCallback {
}
