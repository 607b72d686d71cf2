package com.heytap.nearx.visulization_assist;

/**
 * Marks an object whose {@link TrackField}-annotated fields are written into a track event
 * (TrackEvent.add reads them by reflection, superclass fields included).
 */
public interface TrackSerializable {
}
