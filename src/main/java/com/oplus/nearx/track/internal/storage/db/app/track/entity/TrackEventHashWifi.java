/*
 * Maps one row of the track_event_hash_wifi table to a TrackMetaBean holding a hash-batch event
 * that waits for Wi-Fi. Any field that a constructor does not set keeps its initializer. Built
 * with no arguments or with six, a row therefore carries the Wi-Fi net type, the hash upload type
 * and a false real-time flag. The nine-argument form first runs the six-argument form and then
 * replaces those three values. The getters only return fields, and toString writes out all nine.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.entity;

import com.heytap.baselib.database.annotation.DbEntity;
import com.heytap.baselib.database.annotation.DbFiled;
import com.jalrovik.trackmeta.TrackMetaBean;
import com.oplus.nearx.track.internal.common.EventNetType;
import com.oplus.nearx.track.internal.common.UploadType;

/**
 * Hash-batch event that waits for Wi-Fi.
 * Columns are named as TrackEventDaoImpl queries them (event_time, data_type, event_cache_status);
 * _id is the key that TapDatabase gives every table.
 */
@DbEntity(tableName = "track_event_hash_wifi")
public final class TrackEventHashWifi implements TrackMetaBean {

    /**
     * Has no DbFiled annotation, unlike the eight fields below; left at 0 by the no-argument
     * constructor.
     */
    private long _id;

    /**
     * Holds "" only when the no-argument constructor is used; the other constructors store the
     * argument, a null one included, which toString prints as "null".
     */
    @DbFiled(dbColumnName = "data")
    private String data = "";

    @DbFiled(dbColumnName = "event_time")
    private long eventTime;

    @DbFiled(dbColumnName = "net_type")
    private int netType = EventNetType.NET_TYPE_WIFI.value();

    @DbFiled(dbColumnName = "is_real_time")
    private boolean isRealTime = false;

    @DbFiled(dbColumnName = "upload_type")
    private int uploadType = UploadType.HASH.value();

    @DbFiled(dbColumnName = "encrypt_type")
    private int encryptType;

    @DbFiled(dbColumnName = "data_type")
    private int dataType;

    @DbFiled(dbColumnName = "event_cache_status")
    private int eventCacheStatus;

    /** Used by TapDatabase, which fills the fields from a row. */
    public TrackEventHashWifi() {
    }

    /** An event of this table; net type, real-time flag and upload type take this table's values. */
    public TrackEventHashWifi(long _id, String data, long eventTime, int encryptType, int dataType, int eventCacheStatus) {
        // By now the field initializers have run, so netType, isRealTime and uploadType stay at
        // this table's Wi-Fi and hash defaults.
        this._id = _id;
        this.data = data;
        this.eventTime = eventTime;
        this.encryptType = encryptType;
        this.dataType = dataType;
        this.eventCacheStatus = eventCacheStatus;
    }

    public TrackEventHashWifi(long _id, String data, long eventTime, int netType, boolean isRealTime, int uploadType,
            int encryptType, int dataType, int eventCacheStatus) {
        // Runs the six-argument form first, then lets the caller's three values override the
        // defaults; nothing checks them against this table.
        this(_id, data, eventTime, encryptType, dataType, eventCacheStatus);
        this.netType = netType;
        this.isRealTime = isRealTime;
        this.uploadType = uploadType;
    }

    @Override
    public long get_id() {
        return _id;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public long getEventTime() {
        return eventTime;
    }

    @Override
    public int getNetType() {
        return netType;
    }

    @Override
    public boolean isRealTime() {
        return isRealTime;
    }

    @Override
    public int getUploadType() {
        return uploadType;
    }

    @Override
    public int getEncryptType() {
        return encryptType;
    }

    @Override
    public int getDataType() {
        return dataType;
    }

    @Override
    public int getEventCacheStatus() {
        return eventCacheStatus;
    }

    @Override
    public String toString() {
        return "TrackEventHashWifi(_id=" + _id + ", data=" + data + ", eventTime=" + eventTime + ", netType=" + netType
                + ", isRealTime=" + isRealTime + ", uploadType=" + uploadType + ", encryptType=" + encryptType
                + ", dataType=" + dataType + ", eventCacheStatus=" + eventCacheStatus + ")";
    }
}
