/*
 * Collects H5 page timing and WebView state for one fragment and sends each set as a sampled
 * event. The constructor registers the observer on the fragment's lifecycle, and onCreate records
 * the start time for page stay time. reportPageTime builds a timing map, but only when the shown
 * URL matches the one passed in. release builds a WebView state map and then drops the fragment,
 * so any later call builds nothing. Both maps go through reportIfSampled, which reads a sample
 * rate from cloud config and, on a hit, adds fixed tag fields and hands the map to a routed upload
 * provider.
 */
package com.platform.usercenter.bizuws.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.jalrovik.sample.SampleRateUtil
import com.jalrovik.text.StringUtils2
import com.jalrovik.io.FoldUtils
import com.platform.usercenter.account.bizuws.gray.UwsGrayHelper
import com.jalrovik.log.Logger2
import com.torlevex.usercenter.api.provider.ICommonExtProvider
import com.torlevex.usercenter.api.provider.IPublicServiceProvider
import com.platform.usercenter.uws.view.UwsWebExtFragment
import com.platform.usercenter.uws.view.observer.UwsBaseObserver
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class UwsMonitorObserver (
    private var fragment: UwsWebExtFragment?
) : UwsBaseObserver() {

    private var createNanos = 0L

    init {
        fragment?.addLifecycleObserver(this)
    }

    /**
     * 构建页面耗时参数
     * @param url 需要上报的h5-url
     */
    private fun buildTimeConsumeParams(url: String): MutableMap<String, String>? {
        val f = fragment ?: return null
        return linkedMapOf<String, String>().apply {
            put("business", "h5_time_consume")
            put("url_path", url)
            put("net_type", FoldUtils.getNetworkName(f.context?.applicationContext))
            put("operate_id", FoldUtils.getOperators(f.context))
            // Elapsed time since the fragment's pageStartTime, in milliseconds.
            val elapseMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - f.pageStartTime)
            put("time_ms", elapseMs.toString())
            // Whole seconds, capped at "5". For example, 3400 ms gives "3", 999 ms gives "0" and
            // 7000 ms gives "5".
            put("time_rank", if (elapseMs >= 5000) "5" else (elapseMs / 1000).toString())
            put("fragment_path", f.javaClass.simpleName)
        }
    }

    /**
     * 构建 WebView 监控参数
     */
    private fun buildWebViewParams(): MutableMap<String, String>? {
        val f = fragment ?: return null

        return linkedMapOf<String, String>().apply {
            put("business", "webview_monitor")
            put("webview_is_null", if (f.mWebView == null) "1" else "0")

            val url = getCurrentUrl()
            // Gray is "1" only when a WebView exists and UwsGrayHelper maps the current URL to a
            // different string.
            val gray = (f.mWebView != null) && (url != UwsGrayHelper.getGrayUrl(url))
            put("url_path", url)
            put("gray", if (gray) "1" else "0")

            // Measured from createNanos, which is set in onCreate and is 0 until then.
            put("page_stay_time", TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - createNanos).toString())
            put("fragment_path", f.javaClass.simpleName)
            put("page_start", (f.pageStartTime > 0).toString())
        }
    }

    /**
     * 将上游传来的 [config] 解析为 [Double] 类型的采样率。
     */
    private fun parseSampleRate(config: String): Double {
        // An empty config falls back to a 0.2 rate. A config without a numeric "webview" entry
        // also falls back to 0.2. Malformed JSON throws, and reportIfSampled catches it, so
        // nothing is sent.
        if (StringUtils2.isEmpty(config)) {
            return 0.2
        }
        return JSONObject(config).optDouble("webview", 0.2)
    }

    /**
     * 获取当前展示的url
     */
    private fun getCurrentUrl(): String {
        return fragment?.mWebView?.curShowUrl ?: ""
    }

    /**
     * 上传[params]
     *
     * @param params 需要上报的埋点参数
     */
    private fun reportIfSampled(params: MutableMap<String, String>) {
        // A failure in the provider lookup, the cast, the config parsing or the upload is only
        // logged, and the event is dropped.
        try {
            val service = ARouter.getInstance().build("/PublicService/provider")
                .navigation() as IPublicServiceProvider
            val sampleRate = parseSampleRate(service.getCloudConfig("monitorSample"))
            // 按采样率采样
            if (SampleRateUtil.isSampled(sampleRate)) {
                upload2(params)
            }
        } catch (e: Throwable) {
            Logger2.e("UwsMonitorObserver", e.message)
        }
    }

    private fun upload2(params: MutableMap<String, String>) {
        try {
            // 埋点上报
            params["log_tag"] = "106"
            // These fixed fields are written into the caller's map itself, not into a copy.
            params["event_id"] = "10607100001"
            val extProvider: ICommonExtProvider =
                ARouter.getInstance().build("/CommonBusiness/CommonExtProvider")
                    .navigation() as ICommonExtProvider
            extProvider.upload(params)
        } catch (e: Throwable) {
            Logger2.e("UwsMonitorObserver", e.message)
        }
    }

    /**
     * 上报页面耗时。
     * 只有当前页面url和 [url]一致时才会上报
     *
     * @param url 需要上报的h5-url
     */
    fun reportPageTime(url: String) {
        // A missing WebView gives an empty current URL, so any non-empty url is skipped.
        if (getCurrentUrl() != url) {
            return
        }
        buildTimeConsumeParams(url)?.let {
            reportIfSampled(it)
        }
    }

    fun release() {
        buildWebViewParams()?.let {
            reportIfSampled(it)
        }
        // Cleared after the report, so both builders return null from here on.
        fragment = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        this.createNanos = System.nanoTime()
    }

    companion object
}
