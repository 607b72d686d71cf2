/*
 * Declares a duration event builder. Callers start it, chain properties as an object or as
 * key-value pairs, then end it and commit it to a tracking context.
 */
package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

import org.json.JSONException;

/**
 * 事件接口
 */
public interface IDurationTrack {

    IDurationTrack start();

    IDurationTrack add(TrackSerializable dataProperties);

    IDurationTrack add(String key, Object value) throws JSONException;

    void endCommit(TrackContext trackContext) throws JSONException;
}
