/*
 * Empty interface with no methods for implementers to supply.
 */
package com.jalrovik.cloudtrack;

public interface TrackMarker {
}
