package com.garberex.appcompat.uiutil;

/**
 * How rich the widget animations may be on this device: a weak device gets the light ones.
 */
public enum AnimLevel {
    LOW,
    MIDDLE,
    HIGH;

    /** The level that fits a device with the given number of processor cores. */
    public static AnimLevel forCores(int cores) {
        if (cores >= 8) {
            return HIGH;
        }
        if (cores >= 4) {
            return MIDDLE;
        }
        return LOW;
    }
}
