/*
 * Immutable track event built from TrackEventBuilder, which carries the parameter map, name,
 * environment, config-check flag and track type. The event keeps the builder's own map rather than
 * a copy.
 */
package com.jalrovik.cloudtrack;

import com.heytap.cloudkit.libcommon.track.CloudTrackType;

import java.util.HashMap;

public final class TrackEvent {

	public final HashMap params;
	public final String name;
	public final String env;
	public final boolean checkConfig;
	public final CloudTrackType trackType;

	public TrackEvent(TrackEventBuilder eventBuilder) {
		this.params = eventBuilder.params;
		this.name = eventBuilder.name;
		this.env = eventBuilder.env;
		this.checkConfig = eventBuilder.checkConfig;
		this.trackType = eventBuilder.trackType;
	}

	public static final class TrackEventBuilder {

		public final HashMap params = new HashMap();
		/**
		 * Events are NORMAL unless the field is changed before the TrackEvent is built.
		 */
		public CloudTrackType trackType = CloudTrackType.NORMAL;
		public final String name;
		public final String env;
		public final boolean checkConfig;

		/**
		 * With no name, both name and env are empty strings.
		 */
		public TrackEventBuilder() {
			this.name = "";
			this.env = "";
			this.checkConfig = false;
		}

		/**
		 * A repeated key replaces the value stored earlier.
		 */
		public final void addParam(Object value, String key) {
			this.params.put(key, value);
		}

		public TrackEventBuilder(String eventName) {
			this.name = eventName;
			this.env = "development";
			this.checkConfig = false;
		}

		/**
		 * checkFlag is never read. Calling this overload sets checkConfig to true, so TrackManager
		 * drops the event when the server config disables reporting.
		 */
		public TrackEventBuilder(String eventName, int checkFlag) {
			this.name = eventName;
			this.env = "development";
			this.checkConfig = true;
		}
	}
}
