package com.jalrovik.trackmeta;

/**
 * One stored track event, as the event tables (TrackEventAllNet, TrackEventWifi, TrackEventHashAllNet,
 * TrackEventHashWifi, TrackEventRealTime) hold it and as AppUtils.eventToJson writes it: row id,
 * payload, time, net type, real-time flag, upload type, encryption type, data type and cache status.
 */
public interface TrackMetaBean {
    long get_id();

    String getData();

    long getEventTime();

    int getNetType();

    boolean isRealTime();

    int getUploadType();

    int getEncryptType();

    int getDataType();

    int getEventCacheStatus();
}
