package com.heytap.nearx.track

/**
 * Network layer the track SDK sends its requests through. An app may set its own per module
 * (TrackContext.setNetworkAdapter); otherwise NetworkAdapterHelper.getDefault() is used.
 * Implementations report failures as a TrackResponse rather than throwing.
 */
interface INetworkAdapter {
    fun sendRequest(trackRequest: TrackRequest): TrackResponse
}
