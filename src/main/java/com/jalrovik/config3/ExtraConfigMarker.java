/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package com.jalrovik.config3;

public interface ExtraConfigMarker {
}
