package com.oplus.nearx.track.internal.record;

import com.oplus.nearx.track.internal.common.EventNetType;

/**
 * One tracked event on its way to the upload queue: the event itself (group, id, time and the
 * event_info JSON) and the rule values the cloud event rule sets on it (head switch, track type,
 * upload type, data type, cache status, sampling intervals and the network it may be uploaded on).
 * The snake_case names are the keys of the event record.
 */
public class TrackBean {
    private String event_group;
    private String event_id;
    private long event_time;
    private String event_info;
    private long head_switch;
    private int track_type;
    private int upload_type;
    private int data_type;
    private int event_cache_status;
    private String event_sample_intervals;
    private EventNetType event_net_type = EventNetType.NET_TYPE_ALL_NET;

    public TrackBean() {
    }

    public TrackBean(String eventGroup, String eventId, long eventTime, String eventInfo) {
        this.event_group = eventGroup;
        this.event_id = eventId;
        this.event_time = eventTime;
        this.event_info = eventInfo;
    }

    public String getEvent_group() {
        return event_group;
    }

    public void setEvent_group(String eventGroup) {
        this.event_group = eventGroup;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String eventId) {
        this.event_id = eventId;
    }

    public long getEvent_time() {
        return event_time;
    }

    public void setEvent_time(long eventTime) {
        this.event_time = eventTime;
    }

    /** The event's attributes as a JSON object string. */
    public String getEvent_info() {
        return event_info;
    }

    public void setEvent_info(String eventInfo) {
        this.event_info = eventInfo;
    }

    public long getHead_switch() {
        return head_switch;
    }

    public void setHead_switch(long headSwitch) {
        this.head_switch = headSwitch;
    }

    public int getTrack_type() {
        return track_type;
    }

    public void setTrack_type(int trackType) {
        this.track_type = trackType;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int uploadType) {
        this.upload_type = uploadType;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int dataType) {
        this.data_type = dataType;
    }

    public int getEvent_cache_status() {
        return event_cache_status;
    }

    public void setEvent_cache_status(int eventCacheStatus) {
        this.event_cache_status = eventCacheStatus;
    }

    /** Sampling intervals such as "[0-100000]"; empty or null means no sampling. */
    public String getEvent_sample_intervals() {
        return event_sample_intervals;
    }

    public void setEvent_sample_intervals(String eventSampleIntervals) {
        this.event_sample_intervals = eventSampleIntervals;
    }

    public EventNetType getEvent_net_type() {
        return event_net_type;
    }

    public void setEvent_net_type(EventNetType eventNetType) {
        this.event_net_type = eventNetType;
    }

    @Override
    public String toString() {
        return "TrackBean(event_group=" + event_group + ", event_id=" + event_id + ", event_time=" + event_time
                + ", event_info=" + event_info + ", head_switch=" + head_switch + ", track_type=" + track_type
                + ", upload_type=" + upload_type + ", data_type=" + data_type
                + ", event_cache_status=" + event_cache_status + ", event_sample_intervals=" + event_sample_intervals
                + ", event_net_type=" + event_net_type + ")";
    }
}
