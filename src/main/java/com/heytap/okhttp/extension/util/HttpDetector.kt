/*
 * Keeps one NetworkDetectorManager per productId in a process-wide cache of weak references. When
 * a productId has no entry, or its manager has been garbage-collected, it builds a new manager
 * from the config that DetectorUtils fetches through the given TangramConfigCtrl and caches it.
 * createManager is a shortcut that delegates to getOrCreateManager and passes a new single-thread
 * executor.
 */
package com.heytap.okhttp.extension.util

import android.content.Context
import com.jalrovik.detector.DetectorUtils
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.http.detector.config.DetectorEntity
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object HttpDetector {

    /**
     * Weak references let a manager be collected once no caller holds it. The next lookup for that
     * productId then rebuilds it.
     */
    private val managerCache by lazy {
        ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>()
    }

    fun getOrCreateManager(
        context: Context,
        productId: String,
        ctrl: TangramConfigCtrl?,
        threadPool: ExecutorService
    ): NetworkDetectorManager {
        // Blank ids are rejected before the cache is touched, so "" or "  " throws
        // IllegalArgumentException.
        if (productId.isNullOrBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        // This is null either when the id was never cached or when its manager has since been
        // collected. Both cases lead to a rebuild.
        var networkDetectorManager = managerCache[productId]?.get()
        if (networkDetectorManager == null) {
            val detectorEntity: DetectorEntity = DetectorUtils.fetchDetectorConfig(ctrl)
            networkDetectorManager = NetworkDetectorManager(context, productId, detectorEntity)
            managerCache[productId] = WeakReference(networkDetectorManager)
        }
        return networkDetectorManager
    }

    fun createManager(
        context: Context,
        productId: String,
        ctrl: TangramConfigCtrl?
    ): NetworkDetectorManager {
        return getOrCreateManager(
            context,
            productId,
            ctrl,
            Executors.newSingleThreadExecutor()
        )
    }
}
