package com.heytap.mspsdk.core;

import android.os.IBinder;

/**
 * Connection state of the MSP SDK to the MSP core app.
 */
public final class MspRuntime {

    /** Binder of the MSP core while connected; null before connecting and after the core died. */
    public volatile IBinder binder;
}
