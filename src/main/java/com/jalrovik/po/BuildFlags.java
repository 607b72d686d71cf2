package com.jalrovik.po;

/**
 * Flags of the running build, as {@link com.jalrovik.config.BuildFlags} works them out: debug
 * build, export flavour, brand flavours (from the device brand) and the OS version code.
 */
public final class BuildFlags {

    /** Debuggable build. */
    public static final boolean DEBUG = com.jalrovik.config.BuildFlags.isDebug;

    /** Export (overseas) flavour. */
    public static final boolean isExp = com.jalrovik.config.BuildFlags.isExp;

    /** The build runs as the orange brand flavour. */
    public static final boolean orangeSupported = com.jalrovik.config.BuildFlags.isOrange;

    /** The build runs as the red brand flavour. */
    public static final boolean redSupported = com.jalrovik.config.BuildFlags.isRedTheme;

    /** OS version code of the device (0 when it cannot be read). */
    public static final int osRomVersion = com.jalrovik.config.BuildFlags.osRomVersion;

    /** Build mode of the package; 0 is the standard build (the avatar broadcast mode is 5). */
    public static final int buildType = 0;

    private BuildFlags() {
    }
}
