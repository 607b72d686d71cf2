/*
 * Declares a plain event builder whose add calls chain before a single commit to a tracking
 * context.
 */
package com.heytap.nearx.track.event.dao;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.visulization_assist.TrackSerializable;

/**
 * 事件接口
 */
public interface ITrack {
    ITrack add(TrackSerializable dataProperties);

    ITrack add(String key, Object value);

    void commit(TrackContext trackContext);
}
