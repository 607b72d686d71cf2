/*
 * Converts between track events and rows of the CloudTrackEntity table, whose columns are
 * track_content, track_id and track_type. parseTrackEvent turns an event into a row to insert, and
 * parseContentValue rebuilds an entity from a row.
 */
package com.heytap.cloudkit.libcommon.db.track;

import android.content.ContentValues;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudtrack.TrackEvent;
import com.jalrovik.interceptor.TimeUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * Track info
 */
@Keep
public class CloudTrackEntity {

    public static final String TABLE_NAME = "CloudTrackEntity";


    private static final String KEY_TRACK_CONTENT = "track_content";
    private static final String KEY_TRACK_ID = "track_id";
    private static final String KEY_TRACK_TYPE = "track_type";

    private String trackContent;
    private long trackId;
    private int trackType;


    /**
     * Reads only content and type, so trackId stays 0 unless setTrackId is called. A missing
     * track_type gives a null Integer, and unboxing it into setTrackType throws
     * NullPointerException.
     */
    public static CloudTrackEntity parseContentValue(ContentValues contentValues) {
        CloudTrackEntity trackEntity = new CloudTrackEntity();
        trackEntity.setTrackContent(contentValues.getAsString(KEY_TRACK_CONTENT));
        trackEntity.setTrackType(contentValues.getAsInteger(KEY_TRACK_TYPE));
        return trackEntity;
    }

    public static ContentValues parseTrackEvent(TrackEvent event) {
        ContentValues values = new ContentValues();
        // extraMap is the event's own map, not a copy, so the timestamp and uniqId keys are
        // written into the caller's event and replace any keys of the same name.
        HashMap<String, Object> extraMap = event.params;
        extraMap.put("timestamp",  TimeUtil.getTimestamp());
        extraMap.put("uniqId",  UUID.randomUUID().toString().replaceAll("[-]", ""));
        String insert = com.platform.account.base.utils.data.JsonUtil.toJson(extraMap);
        if (TextUtils.isEmpty(insert)) {
            return null;
        }
        CloudKitLogUtil.debug("CloudTrackUtils", "insert = " + insert);
        values.put(KEY_TRACK_CONTENT,insert);
        // Stores the enum ordinal, so reordering the trackType enum's constants changes what
        // already stored numbers mean.
        values.put(KEY_TRACK_TYPE,event.trackType.ordinal());
        return values;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public long getTrackId() {
        return trackId;
    }

    public int getTrackType() {
        return trackType;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }
}
