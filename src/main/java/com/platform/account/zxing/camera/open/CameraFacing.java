package com.platform.account.zxing.camera.open;

/**
 * enumeration representing front and back cameras
 */
public enum CameraFacing {
    /**
     * Which side of the device a camera faces.
     */
    BACK,
    FRONT
}
