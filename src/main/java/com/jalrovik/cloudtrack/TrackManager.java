/*
 * Single entry point that sends each track event to a thread pool. NORMAL events go through the
 * TrackV3Agent, which is initialized on demand, and other types are queued directly. Events that
 * require a config check are dropped when the server config turns reporting off.
 */
package com.jalrovik.cloudtrack;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;
import com.heytap.cloudkit.libcommon.track.CloudTrackType;

public final class TrackManager {
    public boolean enabled = false;
    public final TrackV3Agent agent;
    public final TrackDbUploader uploader = new TrackDbUploader();

    public static final class Holder {
        /**
         * Holder class, so the singleton is built the first time INSTANCE is used.
         */
        public static final TrackManager INSTANCE = new TrackManager();
    }

    public TrackManager() {
        TrackV3Agent trackV3Agent = new TrackV3Agent();
        CloudKitLogUtil.debug("CloudTrackV3Agent", "CloudTrackV3Agent()");
        this.agent = trackV3Agent;
    }

    public final void track(TrackEvent trackEvent) {
        if (trackEvent.checkConfig) {
            // A null server config lets the event through; only a loaded config with isReport
            // false suppresses it.
            CloudServerConfig serverConfig = CommonHelper.serverConfig;
            if (serverConfig != null && !serverConfig.isReport) {
                return;
            }
        }
        if (trackEvent.trackType == CloudTrackType.NORMAL) {
            if (this.agent != null) {
                CloudKitLogUtil.debug("CloudTrackManager", "track data by sdk");
                // This runs on every NORMAL event. If initialization has not succeeded yet, the
                // event is dropped instead of queued.
                this.agent.initTrack();
                if (this.agent.initialized) {
                    ThreadPoolUtil.executeStat(new TaskRunnable(22, trackEvent));
                    return;
                }
                return;
            }
            CloudKitLogUtil.debug("CloudTrackManager", "track data by statistics");
            return;
        }
        // Non-NORMAL types skip the agent entirely and are queued with the same code 22 as NORMAL
        // ones.
        ThreadPoolUtil.executeStat(new DispatchRunnable(22, trackEvent));
    }
}
