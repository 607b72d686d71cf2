package com.jalrovik.imagecapture;

/**
 * Marker type for objects that track the completion of a capture.
 */
public interface CaptureHandle {

}
