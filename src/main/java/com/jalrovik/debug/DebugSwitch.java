package com.jalrovik.debug;

/**
 * Whether the legacy request code writes its detailed request and response logs, see
 * {@link LogSwitch}.
 */
public final class DebugSwitch {

    private static final DebugSwitch INSTANCE = new DebugSwitch();

    private DebugSwitch() {
    }

    public static DebugSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return LogSwitch.getInstance().isDebug();
    }
}
