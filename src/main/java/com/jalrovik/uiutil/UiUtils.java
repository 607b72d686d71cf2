package com.jalrovik.uiutil;

import com.garberex.appcompat.uiutil.AnimLevel;

/**
 * Device-wide settings of the widget kit.
 */
public final class UiUtils {

    /** The animation level of this device, from its processor count. */
    public static AnimLevel animLevel = AnimLevel.forCores(Runtime.getRuntime().availableProcessors());

    private UiUtils() {
    }
}
