/*
 * Pairs an integer track type with a system property string.
 */
package com.jalrovik.crash2

data class TrackTypeBean(val trackType: Int, val systemProperty: String)
