package com.heytap.nearx.track.api.gen.nearx_dynamicui;

import com.heytap.nearx.track.TrackContext;
import com.heytap.nearx.track.event.TrackEvent;
import com.heytap.nearx.track.event.dao.ITrack;

/**
 * Tracking API of the dynamic UI module (track module 20273).
 */
public final class TrackApi_20273 {

    public static final long MODULE_ID = 20273L;

    private TrackApi_20273() {
    }

    /**
     * One event of the module: obtain it with its group and id, add the properties, commit it.
     */
    public static final class NearxTrack {

        private final TrackEvent<ITrack> mEvent;

        private NearxTrack(String eventGroup, String eventId) {
            mEvent = new TrackEvent<>(eventGroup, eventId);
        }

        public static NearxTrack obtain(String eventGroup, String eventId) {
            return new NearxTrack(eventGroup, eventId);
        }

        /** Adds a property; a null value is skipped. */
        public NearxTrack add(String key, Object value) {
            mEvent.add(key, value);
            return this;
        }

        /** Records the event in the module's track context. */
        public void commit() {
            mEvent.commit(TrackContext.get(MODULE_ID));
        }
    }
}
