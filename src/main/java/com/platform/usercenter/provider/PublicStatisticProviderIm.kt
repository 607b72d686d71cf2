/*
 * Keeps one statistics handle per app id in four thread-safe maps and hands the handles out on
 * request. The shouldTrack methods register a UcTrackApi or UcDcsApi the first time an id is seen.
 * The ucXxxApi getters return the stored handle, or log a warning and return null. Registration
 * therefore has to come before lookup for a handle to be found.
 */
package com.platform.usercenter.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalrovik.log.Logger2
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * ARouter route path under which this provider is looked up.
 */
@Route(path = "/PublicStatistic/provider")
class PublicStatisticProviderIm : IPublicStatisticProvider {

    /**
     * No setup is needed here because each map is created lazily on first access.
     */
    override fun init(context: Context) {}

    private val trackMap by lazy {
        ConcurrentHashMap<Long, IPublicStatisticProvider.TraceApi>()
    }
    private val nearTrackMap by lazy {
        ConcurrentHashMap<Int, IPublicStatisticProvider.NearTrackApi>()
    }
    private val nearMeMap by lazy {
        ConcurrentHashMap<Int, IPublicStatisticProvider.NearMeApi>()
    }
    private val dcsMap by lazy {
        ConcurrentHashMap<Int, IPublicStatisticProvider.DcsTrackApi>()
    }


    /**
     * Returns false on the first call for an id, after storing a new UcTrackApi built from that
     * config, and true on every later call. A later config for the same id does not replace the
     * stored handle.
     */
    override fun shouldTrackEvent(config: UcTrackConfig): Boolean {
        val id = config.ucAppId
        if (trackMap[id] == null) {
            trackMap[id] = UcTrackApi(config)
            return false
        }
        return true
    }

    /**
     * Works like shouldTrackEvent but on dcsMap, so two calls with id 5 return false and then
     * true.
     */
    override fun shouldTrackCommon(config: UcDcsConfig): Boolean {
        val id = config.ucAppId
        if (dcsMap[id] == null) {
            dcsMap[id] = UcDcsApi(config)
            return false
        }
        return true
    }


    /**
     * Each getter reads its map twice, once to test and once to return. A missing id logs a hint
     * naming the init step it expects and yields null.
     */
    override fun ucDcsTrackApi(id: Int): IPublicStatisticProvider.DcsTrackApi? {
        if (dcsMap[id] != null) {
            return dcsMap[id]!!
        }
        Logger2.warn(TAG, "please initUcDcsStatistics")
        return null
    }

    override fun ucNearMeApi(id: Int): IPublicStatisticProvider.NearMeApi? {
        if (nearMeMap[id] != null) {
            return nearMeMap[id]!!
        }
        Logger2.warn(TAG, "please initNearMeStatistics")
        return null
    }

    override fun ucNearTrackApi(id: Int): IPublicStatisticProvider.NearTrackApi? {
        if (nearTrackMap[id] != null) {
            return nearTrackMap[id]!!
        }
        Logger2.warn(TAG, "please initNearTrackStatistics")
        return null
    }

    override fun ucTraceApi(id: Long): IPublicStatisticProvider.TraceApi? {
        if (trackMap[id] != null) {
            return trackMap[id]!!
        }
        Logger2.warn(TAG, "please initUcTrack")
        return null
    }

    companion object {
        private const val TAG = "PublicStatisticProviderIm"

    }
}
