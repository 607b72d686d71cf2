/*
 * Identifies a tracking event by its group and id, so instances with equal strings are equal and
 * hash alike.
 */
package com.jalrovik.config2

//打点事件
class TrackEvent(val eventGroup: String, val eventId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackEvent) return false

        if (eventGroup != other.eventGroup) return false
        if (eventId != other.eventId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both fields with the 31 multiplier, matching the fields that equals compares.
        var result = eventGroup.hashCode()
        result = 31 * result + eventId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TrackEvent(eventGroup=$eventGroup, eventId=$eventId)"
    }
}
