package com.jalrovik.cloudtrack;

/**
 * Track receiver that the integrating app hands to CloudSyncManager.init together with the cloud
 * config and the account agent.
 */
public interface TrackCallback {
}
