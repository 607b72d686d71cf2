/*
 * Watches a web fragment's lifecycle and reports two kinds of timing records through the
 * statistics uploader. The constructor registers the observer with the fragment, and onCreate
 * stamps the creation time. onPageFinish reports load time for the URL currently shown.
 * onPreDestroy reports stay time and then drops the fragment reference, after which both
 * collectors return null and nothing more is sent. Every record passes through uploadData, which
 * reads a sample rate from cloud config and uploads only sampled records, tagged in
 * uploadDataInner.
 */
package com.platform.usercenter.account.bizuws.utils

import androidx.lifecycle.LifecycleOwner
import com.jalrovik.common.SampleChecker
import com.jalrovik.io.FoldUtils
import com.jalrovik.log.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.text.StringUtils
import com.platform.usercenter.account.api.provider.IPublicServiceProvider
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper
import com.platform.usercenter.account.init.AccountInitApi
import com.platform.usercenter.account.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.observer.UwsBaseObserver
import com.platform.usercenter.tracker.inject.ARouterProviderInjector
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Web加载状态监控观察者，页面加载完成时上报加载耗时，退出页面时上报页面停留时间等数据
 */
class UwsMonitorObserver(mFragment: UwsWebExtFragment?) : UwsBaseObserver() {
    /**
     * Nullable so onPreDestroy can release the fragment; both collectors check it before reading
     * anything.
     */
    private var mFragment: UwsWebExtFragment? = null
    /**
     * Set from System.nanoTime in onCreate, so only differences against a later nanoTime reading
     * carry meaning.
     */
    private var mCreateTime: Long = 0

    init {
        this.mFragment = mFragment
        mFragment?.addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        mCreateTime = System.nanoTime()
    }

    fun onPreDestroy() {
        collectMonitorData()
            ?.also {
                uploadData(it)
            }
        mFragment = null
    }

    fun onPageFinish(url: String) {
        // Finish events for any URL other than the one the web view currently shows are ignored.
        if (getUrlString() != url) {
            return
        }
        collectLoadData(url)
            ?.also {
                uploadData(it)
            }
    }

    private fun collectLoadData(url: String): MutableMap<String, String>? {
        return mFragment?.let {
            val map = LinkedHashMap<String, String>()
            map["business"] = "h5_time_consume"
            map["url_path"] = url
            map["net_type"] = FoldUtils.getNetworkName(it.context?.applicationContext)
            map["operate_id"] = FoldUtils.getOperators(it.context)
            // Elapsed time since the fragment's pageStartTime, converted from nanoseconds to whole
            // milliseconds.
            val cast = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - it.pageStartTime)
            map["time_ms"] = cast.toString()
            // Whole seconds capped at 5: for example, 3400 ms gives "3", 999 ms gives "0" and 7200
            // ms gives "5".
            map["time_rank"] = if (cast >= 5000) {
                "5"
            } else {
                "${cast / 1000}"
            }
            map["fragment_path"] = it::class.java.simpleName
            map
        }
    }

    private fun collectMonitorData(): MutableMap<String, String>? {
        return mFragment
            ?.let {
                val map = LinkedHashMap<String, String>()
                map["business"] = ""
                // A fragment without a web view counts as a shadow page and is never marked gray.
                val isShadow = it.mWebView == null
                map[""] = if (isShadow) "1" else "0"
                val urlString = getUrlString()
                val isGray = if (isShadow) {
                    false
                } else {
                    // A page counts as gray when the gray helper maps its URL to a different one.
                    urlString != UwsGrayHelper.getGrayUrl(urlString)
                }
                map["url_path"] = urlString
                map["gray"] = if (isGray) "1" else "0"
                map["page_stay_time"] =
                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - mCreateTime).toString()
                map["fragment_path"] = it::class.java.simpleName
                // Records only whether pageStartTime was ever set to a positive value.
                map["page_start"] = (it.pageStartTime > 0).toString()
                map
            }
    }

    /**
     * Falls back to an empty string when the fragment or its web view is gone.
     */
    private fun getUrlString() = mFragment?.mWebView?.curShowUrl ?: ""


    private fun uploadData(map: MutableMap<String, String>) {
        // Any failure in routing, the provider cast, cloud config lookup or parsing is logged, and
        // the record is dropped.
        kotlin.runCatching {
            val postcard = ARouter.getInstance().build("/acPublicService/provider")
            val provider = postcard.navigation()
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "UwsMonitorObserver", false)
            val service = provider as IPublicServiceProvider
            val cloudConfig = service.getCloudConfig("monitorSample")
            ARouterProviderInjector.injectApiInvoke(
                cloudConfig, "Account", "Common", "UwsMonitorObserver", "IPublicServiceProvider",
                "getCloudConfig", false
            )
            val sampleRate = getSampleRateByConfig(cloudConfig)
            if (SampleChecker.shouldSample(sampleRate)) {
                uploadDataInner(map)
            }
        }.onFailure {
            Logger.error(TAG, it.message)
        }
    }

    /**
     * Empty or null config gives 0.2. A parsed config without the key also falls back to the
     * default through optDouble. Malformed JSON throws and is caught by the runCatching in
     * uploadData.
     */
    private fun getSampleRateByConfig(cloudConfig: String?): Double {
        if (StringUtils.isEmpty(cloudConfig)) {
            return DEFAULT_SAMPLE_RATE
        }
        return JSONObject(cloudConfig).optDouble("", DEFAULT_SAMPLE_RATE)
    }

    private fun uploadDataInner(map: MutableMap<String, String>) {
        kotlin.runCatching {
            // Fixed tags are written into the caller's map just before upload, so the map passed
            // in is modified.
            map["log_tag"] = LOG_TAG_106
            map["event_id"] = LOG_EVENT_ID_106
            AccountInitApi.getStatisticsImpl().upload(map)
        }.onFailure {
            Logger.error(TAG, it.message)
        }
    }

    companion object {
        private const val TAG = "UwsMonitorObserver"
        private const val DEFAULT_SAMPLE_RATE = 0.2

        private const val LOG_TAG_106 = "106"
        private const val LOG_EVENT_ID_106 = ""
    }
}
