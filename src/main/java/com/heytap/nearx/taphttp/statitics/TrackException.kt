package com.heytap.nearx.taphttp.statitics

import android.content.Context
import com.heytap.nearx.track.IExceptionProcess
import com.heytap.nearx.track.TrackExceptionCollector
import com.heytap.nearx.visulization_assist.TrackSerializable

/**
 * 网络库的崩溃收集：只上报调用栈经过网络库的未捕获异常，模块号由调用方给出
 */
object TrackException {

    private const val MODULE_VERSION = "3.12.12.343"

    private val NETWORK_PACKAGES = arrayOf("okhttp3.", "com.heytap.okhttp.", "com.heytap.httpdns.", "com.heytap.nearx.taphttp.")

    @Volatile
    private var started = false

    /**
     * 只有第一次调用生效
     */
    @JvmStatic
    fun start(appCode: Int, context: Context) {
        if (started) {
            return
        }
        synchronized(this) {
            if (started) {
                return
            }
            started = true
        }
        TrackExceptionCollector.get(context, appCode.toLong()).setExceptionProcess(object : IExceptionProcess {
            override fun filter(thread: Thread?, throwable: Throwable?): Boolean {
                // 只看异常自身的调用栈
                return throwable?.stackTrace?.any { frame ->
                    NETWORK_PACKAGES.any { frame.className.startsWith(it) }
                } ?: false
            }

            override fun getKvProperties(): TrackSerializable? = null

            override fun getModuleVersion(): String = MODULE_VERSION
        })
    }
}
