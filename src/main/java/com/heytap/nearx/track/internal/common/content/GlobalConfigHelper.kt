package com.heytap.nearx.track.internal.common.content

import android.app.Application
import com.heytap.nearx.track.ApkBuildInfo
import com.heytap.nearx.track.INetworkAdapter
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.TrackEnv
import com.heytap.nearx.track.internal.utils.LogLevel
import com.heytap.nearx.track.internal.utils.Logger
import com.heytap.nearx.track.uploadTriggerStrategy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Global settings of the track SDK, filled from the TrackConfig at NearxTrackHelper.init: env,
 * build info, executor, background time, upload trigger, the CTA network switch and the network
 * adapters set per module.
 */
object GlobalConfigHelper {

    /** Default time (ms) the app must stay in the background before a return counts as a new visit. */
    private const val DEFAULT_BACKGROUND_TIME = 30000

    @Volatile
    private var envValue: TrackEnv = TrackEnv.RELEASE

    @Volatile
    private var apkBuildInfoValue: ApkBuildInfo? = null

    @Volatile
    private var threadExecutor: Executor? = null

    @Volatile
    private var backgroundTimeValue: Int = DEFAULT_BACKGROUND_TIME

    @Volatile
    private var triggerStrategy: uploadTriggerStrategy? = null

    @Volatile
    private var netRequestEnable: Boolean = false

    private val networkAdapters: ConcurrentHashMap<Long, INetworkAdapter> = ConcurrentHashMap()

    /** Logger used before init has set one; prints nothing. */
    private val defaultLogger: Logger by lazy { Logger(LogLevel.LEVEL_NONE) }

    /** Executor used when the app gave none: a small pool of background threads. */
    private val defaultExecutor: Executor by lazy {
        val count = AtomicInteger(0)
        val factory = ThreadFactory { runnable ->
            Thread(runnable, "track_thread_${count.incrementAndGet()}").apply { isDaemon = true }
        }
        ThreadPoolExecutor(
            2, 2, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), factory
        ).apply { allowCoreThreadTimeOut(true) }
    }

    /** The application passed to NearxTrackHelper.init. */
    @JvmStatic
    fun getApplication(): Application =
        NearxTrackHelper.application
            ?: throw IllegalStateException("NearxTrackHelper.init has not been called")

    val application: Application
        @JvmName("application") get() = getApplication()

    val env: TrackEnv
        get() = envValue

    @JvmStatic
    fun setEnv(env: TrackEnv) {
        envValue = env
    }

    @JvmStatic
    fun getApkBuildInfo(): ApkBuildInfo? = apkBuildInfoValue

    val apkBuildInfo: ApkBuildInfo?
        @JvmName("apkBuildInfo") get() = apkBuildInfoValue

    @JvmStatic
    fun setApkBuildInfo(apkBuildInfo: ApkBuildInfo?) {
        apkBuildInfoValue = apkBuildInfo
    }

    /** The executor given in the TrackConfig, else the SDK's own pool. */
    val executor: Executor
        get() = threadExecutor ?: defaultExecutor

    @JvmStatic
    fun setThreadExecutor(executor: Executor?) {
        threadExecutor = executor
    }

    val backgroundTime: Int
        get() = backgroundTimeValue

    @JvmStatic
    fun setBackgroundTime(time: Int) {
        backgroundTimeValue = time
    }

    @JvmStatic
    fun getTriggerStrategy(): uploadTriggerStrategy? = triggerStrategy

    @JvmStatic
    fun setTriggerStrategy(strategy: uploadTriggerStrategy?) {
        triggerStrategy = strategy
    }

    /** The CTA switch: network requests are allowed only after the app has switched it on. */
    val isNetRequestEnable: Boolean
        get() = netRequestEnable

    @JvmStatic
    fun setNetRequestEnable(enable: Boolean) {
        netRequestEnable = enable
    }

    /** The logger created at init, or a silent one before that. */
    val logger: Logger
        get() = NearxTrackHelper.logger ?: defaultLogger

    /** Network adapters set by modules (TrackContext.setNetworkAdapter), keyed by module id. */
    @JvmStatic
    fun getNetworkAdapterMap(): ConcurrentHashMap<Long, INetworkAdapter> = networkAdapters

    val networkAdapterMap: ConcurrentHashMap<Long, INetworkAdapter>
        @JvmName("networkAdapterMap") get() = networkAdapters
}
