/*
 * Holds a single mutable CameraStateStore reference, null until something assigns it.
 */
package com.jalrovik.camera.control;

import com.jalrovik.camera2impl.CameraStateStore;

public final class CameraControlHolder {
	public CameraStateStore state;
}
