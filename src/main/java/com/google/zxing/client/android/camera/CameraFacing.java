/*
 * Two values naming which way a camera faces: back or front.
 */
package com.google.zxing.client.android.camera;

public enum CameraFacing {
    BACK,
    FRONT
}
