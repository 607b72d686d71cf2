/*
 * Holds the state for setting up the track SDK: the application, the debug flag, and whether it is
 * configured and initialized. initTrack runs the SDK setup at most once and only after configured
 * has been set.
 */
package com.jalrovik.cloudtrack;

import android.app.Application;
import android.os.Handler;

import com.heytap.cloudkit.libcommon.utils.CloudDeviceInfoUtil;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;

public final class TrackV3Agent {
    public Application application;
    public boolean debugMode;
    public boolean configured;
    public boolean initialized;

    /**
     * A call before configured is true, or after success, returns immediately. Every failed path
     * leaves initialized false, so the next call from TrackManager tries again.
     */
    public final void initTrack() {
        if (!configured || initialized) {
            return;
        }
        if (application == null) {
            CloudKitLogUtil.error("CloudTrackV3Agent", "checkInit mApplication is null");
            return;
        }
        try {
            // The device region mark, upper-cased, is the argument of the SDK config builder.
            String upperCase = CloudDeviceInfoUtil.getDeviceRegionMark(application).toUpperCase();
            TrackApi.c.a_2 configBuilder = new TrackApi.c.a_2(upperCase);
            configBuilder.e = true;
            configBuilder.c = this.debugMode;
            TrackApi.c config = new TrackApi.c(configBuilder);
            Handler handler = TrackApi.q;
            TrackApi.Companion.b(application, config);
            TrackApi.b.a_2 appConfigBuilder = new TrackApi.b.a_2("YOUR_APP_ID", "YOUR_APP_KEY");
            TrackApi.b appConfig = new TrackApi.b(appConfigBuilder);
            GlobalConfigHelper.netRequestEnabled = true;
            ContextManager.a.a(107600L).f(appConfig);
            CloudKitLogUtil.debug("CloudTrackV3Agent", "checkTrackInitIfUninitialized init success");
            // Set only after every SDK call above has returned without throwing.
            initialized = true;
        } catch (Exception e) {
            CloudKitLogUtil.error("CloudTrackV3Agent", "checkTrackInitIfUninitialized failed ");
        }
    }
}
