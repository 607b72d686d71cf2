package com.oplus.nearx.track.internal.common.content;

import android.content.Context;

import com.heytap.nearx.track.internal.common.TrackEnv;
import com.jalrovik.app.AppContext;

/**
 * Process-wide settings of the track SDK (TrackApi) that its network and cloud-config parts read:
 * the app Context, the server environment, the region sent to HttpDns, the switch that lets the SDK
 * use the network, and the logging switches. The app's track start-up code writes them; until then
 * they hold the release defaults below.
 */
public final class GlobalConfigHelper {

    private static volatile Context context;

    /** Server environment of the SDK; TEST selects the test DNS and config servers. */
    public static volatile TrackEnv trackEnv = TrackEnv.RELEASE;

    /** Region code handed to HttpDns for the upload hosts; empty until the start-up code sets it. */
    public static volatile String feedbackRegion = "";

    /**
     * Whether the SDK may use the network at all. Set once track start-up has finished, cleared
     * when the app state forbids it; the cloud-config client reads it as network availability.
     */
    public static volatile boolean netRequestEnabled;

    /** Whether the cloud-config controller also updates its gateway settings. */
    public static volatile boolean gatewayUpdateEnabled;

    /** Debug mode of the SDK; request URLs and errors are logged while it or {@link #logEnabled} is set. */
    public static volatile boolean debugMode;

    /** Verbose request logging, independent of debug mode. */
    public static volatile boolean logEnabled;

    private GlobalConfigHelper() {
    }

    /** Keeps the application Context of the given context for the SDK. */
    public static void setAppContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    /**
     * The Context set through {@link #setAppContext}, or the app's own application Context when
     * none was set.
     */
    public static Context appContext() {
        Context current = context;
        return current != null ? current : AppContext.context;
    }
}
