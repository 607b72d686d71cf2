package com.jalrovik.launchtrace;

import android.app.Application;

import com.jalrovik.cloudtrack.TrackManager;
import com.jalrovik.cloudtrack.TrackV3Agent;

/**
 * Starts the track SDK once the launch answer allows it; {@link #initialized} remembers whether
 * the last attempt succeeded.
 */
public final class TrackInitializer {

    public boolean initialized;

    /**
     * Hands the application to the shared track agent, marks it configured and runs its init.
     * Returns whether the agent is initialised afterwards.
     */
    public boolean initTrack(Application application) {
        TrackV3Agent agent = TrackManager.Holder.INSTANCE.agent;
        if (agent == null || application == null) {
            return false;
        }
        if (agent.application == null) {
            agent.application = application;
        }
        agent.configured = true;
        agent.initTrack();
        return agent.initialized;
    }
}
