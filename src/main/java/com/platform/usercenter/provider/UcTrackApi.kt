/*
 * Adapts TrackApi to IPublicStatisticProvider.TraceApi and configures it once, in the constructor,
 * from a TrackConfig. An app config built from region, appId and appVersion goes to TrackApi.k
 * together with the application. A second config built from ucApKey, ucApSecret and environment
 * goes to TrackApi.h(config.instanceId).B. Exceptions from this setup are only logged, so the
 * object is still created.
 */
package com.platform.usercenter.provider

import com.jalrovik.log.Logger2
import com.jalrovik.ul.BaseTrackApi
import com.jalrovik.yd.TrackConfig
import com.oplus.nearx.track.TrackApi
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider

class UcTrackApi(config: TrackConfig) : BaseTrackApi(config.baseConfig), IPublicStatisticProvider.TraceApi {

    /**
     * Evaluated on the first call to setUserId, clearUserId or track, with the same instanceId
     * that the constructor used.
     */
    private val trackApi by lazy {
        TrackApi.h(config.instanceId)
    }

    init {
        val appConfig = TrackApi.c.a_2(config.region)
            .b(config.appId)
            .d(config.appVersion)
            .a()
        // The app config is built outside the try block, so exceptions from building it are not
        // caught.
        try {
            TrackApi.k(config.application, appConfig)

            TrackApi.h(config.instanceId).B(
                TrackApi.b.a_2(
                    config.ucApKey,
                    config.ucApSecret
                )
                    .f(
                        config.environment
                    )
                    .a()
            )
        } catch (e: Exception) {
            Logger2.warn("UcTrackApi", e.message)
        }
    }

    override fun setDebug(debug: Boolean) {
        TrackApi.e(debug)
    }

    override fun setUserId(userId: String) {
        trackApi.E(userId)
    }

    override fun clearUserId() {
        trackApi.h()
    }

    override fun enableNetRequest(enable: Boolean) {
        TrackApi.e(enable)
    }

    /**
     * Events are dropped when CTA is not allowed, and silently when map is null.
     */
    override fun track(logTag: String, eventId: String, map: Map<String, String>?) {
        if (!isCtaAllowed()) {
            Logger2.warn("UcTrackApi", "current cta status is false")
            return
        }
        map?.let {
            trackApi.H(logTag, eventId, it)
        }
    }
}
