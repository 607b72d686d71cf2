/*
 * Adapts TrackApi to the TraceApi interface for the user-center app. Construction sets up the
 * region config, statically initializes TrackApi with the application, then initializes the app-id
 * instance with the key and secret; any exception there is logged rather than thrown. track
 * forwards events only when the consent check inherited from BaseTrackApi passes and a map is
 * supplied, while setDebug and enableNetRequest write global flags.
 */
package com.platform.usercenter.provider

import com.jalrovik.log.Logger2
import com.jalrovik.ul.BaseTrackApi
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider

class UcTrackApi(config: UcTrackConfig) : BaseTrackApi(config.cta), IPublicStatisticProvider.TraceApi {

    /**
     * Resolved on first access, which happens in the init block during construction.
     */
    private val trackApi by lazy {
        TrackApi.getInstance(config.ucAppId)
    }

    init {
        val appConfig = TrackApi.c(TrackApi.c.a_2(config.region))
        // Failures here are swallowed, so later calls still go to trackApi even if initialization
        // did not complete.
        try {
            TrackApi.staticInit(config.application, appConfig)

            trackApi.init(
                TrackApi.b(TrackApi.b.a_2(
                    config.ucApKey,
                    config.ucApSecret
                ))
            )
        } catch (e: Exception) {
            Logger2.warn("UcTrackApi", e.message)
        }
    }

    fun setDebug(debug: Boolean) {
        GlobalConfigHelper.debugMode = debug
    }

    override fun setUserId(userId: String) {
        trackApi.setUserId(userId)
    }

    override fun clearUserId() {
        trackApi.clearUserId()
    }

    override fun enableNetRequest(enable: Boolean) {
        GlobalConfigHelper.netRequestEnabled = enable
    }

    /**
     * Events are dropped when consent is not granted, with a warning; a null map drops the event
     * without any log.
     */
    override fun track(logTag: String, eventId: String, map: Map<String, String>?) {
        if (!isCtaAllowed()) {
            Logger2.warn("UcTrackApi", "current cta status is false")
            return
        }
        map?.let {
            trackApi.track(logTag, eventId, it)
        }
    }
}
