/*
 * Read-only accessors for an event's id, sequence id, time and create and upload counts.
 */
package com.jalrovik.zm

interface EventRecord {
    fun get_id(): Long
    fun getSequenceId(): String
    fun getEventTime(): Long
    fun getCreateNum(): Long
    fun getUploadNum(): Long
}
