/*
 * Mutable fields shared by each stored event type; BaseUploadTask pages through a table by _id,
 * resuming after the largest _id sent.
 */
package com.heytap.nearx.track.internal.storage.data


interface ITrackMetaBean {
    var access: String

    var appVersion: String

    var eventCount: Long

    var eventExtField: String

    var eventId: String

    var eventInfo: String

    var eventTime: Long

    var eventType: String

    var sequenceId: String

    var sessionId: String

    var uploadTryCount: Long

    var _id: Long
}
