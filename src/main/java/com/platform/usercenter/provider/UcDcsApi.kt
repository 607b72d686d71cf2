package com.platform.usercenter.provider

import android.content.Context
import com.heytap.statistics.NearMeStatistics
import com.jalrovik.log.Logger2
import com.jalrovik.ul.BaseTrackApi
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider

/**
 * DCS tracker of one app id, reporting through NearMeStatistics.
 */
class UcDcsApi(config: UcDcsConfig) : BaseTrackApi(config.cta), IPublicStatisticProvider.DcsTrackApi {

    private val context: Context = config.context

    init {
        NearMeStatistics.onDebug(config.debug)
    }

    override fun setUserId(ssoId: String) {
        NearMeStatistics.setSsoID(context, ssoId)
    }

    override fun clearUserId() {
        NearMeStatistics.removeSsoID(context)
    }

    /**
     * The DCS SDK has no network switch of its own.
     */
    override fun enableNetRequest(enable: Boolean) {
    }

    override fun onCommon(tag: String, event: String, eventMap: Map<String, String>?) {
        if (!isCtaAllowed()) {
            Logger2.warn("UcDcsApi", "current cta status is false")
            return
        }
        NearMeStatistics.onCommon(context, tag, event, eventMap ?: emptyMap())
    }
}
