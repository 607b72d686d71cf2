/*
 * Builds a batch check-update request from device match conditions and ID-provider values, then
 * sends it through the ICloudHttpClient. The request is protobuf-encoded through its ADAPTER,
 * gzipped and URL-safe Base64 encoded into a form body. requestUpdateConfig is the public entry:
 * it sets pkgName, assembles one product request and hands it to sendCheckUpdateRequest, whose
 * result it returns. A failed HTTP response stores a randomized expiry time, error code and
 * message in KitSPUtils, and until that expiry passes every send returns null without contacting
 * the server. A successful response clears that cache, and a response with products also forwards
 * the parting-product-minutes header to the discrete time manager.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.os.Build
import android.text.TextUtils

import com.jalrovik.p4.KitInfo
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.CommonSystemCondition
import com.heytap.nearx.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.tangramconfig.strategy.StrategyHelper
import com.heytap.nearx.tangramconfig.util.Base64
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import java.util.Random
import java.util.UUID

/**
 * productId is stamped into the request and also names the interval-parameter key; matchConditions
 * feeds both the system condition and the custom params.
 */
class CheckUpdateRequestV5(private val client: ICloudHttpClient, private val controller: TangramConfigCtrl,
                           private val productId: String, private val matchConditions: MatchConditions) {

    companion object {
        /**
         * Header that carries pkgName on every check-update request.
         */
        private const val HEADER_KEY = "X-PkgName"
    }

    /**
     * Empty until requestUpdateConfig copies matchConditions.package_name into it, and
     * sendCheckUpdateRequest reads it for the header and the kit-version check, so it must be set
     * first; while it is empty, any non-empty kit package name contains it.
     */
    var pkgName = ""

    val logger = controller.logger
    val provider = controller.getIdProvider()
    
    // 异常缓存相关
    private val errorCacheTimeKey = "error_cache_time"
    /**
     * These three keys share one cached error record in KitSPUtils: expiry time in ms, then code
     * and message stored as strings.
     */
    private val errorCacheCodeKey = "error_cache_code"
    private val errorCacheMessageKey = "error_cache_message"

    /**
     * The expiry is the current time plus a random amount from 0 to the backoff, where the backoff
     * comes from the stored "strategy" JSON and defaults to 120 if that JSON is absent or fails to
     * parse.
     */
    private fun cacheErrorInfo(code: Int, message: String?) {
        val currentTime = System.currentTimeMillis()
        var maxBackoffTime = 120L // 默认最大时长为120

        val strategyString = KitSPUtils.getSpString("strategy")
        if (!strategyString.isNullOrEmpty()) {
            try {
                val strategyCannonBall = StrategyHelper.convJsonToStrategy(strategyString)
                maxBackoffTime = strategyCannonBall.backoff
            } catch (e: Exception) {
            }
        }

        // The +1 makes the bound inclusive, so a backoff of 120 gives nextInt(121), which returns
        // 0..120. A backoff of -1 or less makes nextInt throw, and checkResponse catches and logs
        // that.
        val randomBackoffTime = Random().nextInt((maxBackoffTime + 1).toInt())
        print("cacheErrorInfo: randomBackoffTime $randomBackoffTime backoffTime $maxBackoffTime")
        // Example: at time 1,000,000 with a random value of 37, the expiry is 1,000,037, so
        // requests are blocked for 37 ms. A random value of 0 sets the expiry to now, which never
        // blocks.
        val expireTime = currentTime + randomBackoffTime

        KitSPUtils.updateSpLong(errorCacheTimeKey, expireTime)
        KitSPUtils.updateSpString(errorCacheCodeKey, code.toString())
        KitSPUtils.updateSpString(errorCacheMessageKey, message ?: "Unknown error")

        print("cacheErrorInfo: 缓存异常信息 - 当前时间: $currentTime, 到期时间: $expireTime, " +
                "最大屏蔽时长: ${maxBackoffTime}ms, 随机屏蔽时长: ${randomBackoffTime}ms, " +
                "错误码: $code, 错误信息: $message")
    }

    /**
     * Any throwable from the cache writes is logged here, so sendCheckUpdateRequest continues with
     * the response either way.
     */
    private fun checkResponse(response: IResponse) {
        try {
            if (response.isSuccess) {
                clearErrorCache()
            } else {
                cacheErrorInfo(response.code, response.message)
            }
        } catch (t: Throwable) {
            error(t)
        }
    }

    /**
     * An expiry of 0 is what shouldBlockRequest reads as "no cached error".
     */
    private fun clearErrorCache() {
        KitSPUtils.updateSpLong(errorCacheTimeKey, 0L)
        KitSPUtils.updateSpString(errorCacheCodeKey, "")
        KitSPUtils.updateSpString(errorCacheMessageKey, "")
        print("clearErrorCache: 清除异常缓存")
    }

    /**
     * Both log helpers stringify their argument, so a null value is logged as "null".
     */
    private fun error(t: Any?, tag: String = "Request") {
        logger.error(tag, t.toString())
    }

    private fun print(t: Any?, tag: String = "Request") {
        logger.info(tag, t.toString())
    }

    /**
     * 发送批量检查更新请求
     */
    private fun sendCheckUpdateRequest(
            checkUpdateUrl: String,
            batchRequest: BatchCheckUpdateConfigRequest
    ): BatchCheckUpdateConfigResponse? {
        // 检查是否需要屏蔽请求
        if (shouldBlockRequest()) {
            // A blocked call returns null, the same result as a transport failure, so callers
            // cannot tell the two apart.
            print("sendCheckUpdateRequest: 请求被异常缓存屏蔽，跳过本次请求")
            return null
        }

        // toUrl encodes the request a second time, only to build this log text.
        print("sendCheckUpdateRequest url : " + toUrl(checkUpdateUrl, batchRequest))

        var extUrl = ""
        // The kitversion query parameter is added only when the kit package name is non-empty and
        // contains pkgName.
        val kitPackage = KitInfo.get(controller.context).kitPackage
        if (!TextUtils.isEmpty(kitPackage)) {
            if (kitPackage.contains(pkgName)) {
                extUrl = "?kitversion=" + KitInfo.get(controller.context).kitVersion
            }
        }
        print("sendCheckUpdateRequest extUrl : " + extUrl)

        // The "body" param value is the full string from toBody, including its "body=" prefix and
        // sdkVersion suffix.
        val request = IRequest.Builder().url(checkUpdateUrl + extUrl)
                .addParams("body", toBody(batchRequest))
                .addHeader(HEADER_KEY, pkgName)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Content-Encoding", "gzip")
                .setTimeOut(10000, 10000, -1).build()

        try {
            // sendRequest may throw; the catch below logs the failure and the method falls through
            // to return null.
            val response = client.sendRequest(request)

            print("sendCheckUpdateRequest batchResponse isSuccess : " + response.isSuccess)
            // The error cache is updated before the body is checked, so a success with a null body
            // still clears it.
            checkResponse(response)
            if (response.isSuccess && response.body() != null) {
                val bytes = response.body()!!
                // The response body is gzip-compressed protobuf, so it is inflated before
                // decoding.
                val batchResponse = BatchCheckUpdateConfigResponse.ADAPTER.decode(bytes.unGzip() )
                print("url: " + request.url + " \n request: " + batchRequest + " \n response: " + batchResponse)

                val errorCode = batchResponse.error_code
                // A non-200 error_code is still returned to the caller rather than null, but the
                // interval parameters are not updated.
                if (errorCode != 200) {
                    return batchResponse;
                }
                val product = batchResponse.product
                // A null or empty product list is returned unchanged, also without touching the
                // interval parameters.
                if (product == null || product.size <= 0) {
                    return batchResponse;
                } else {
                    print("batchResponse : " + batchResponse)
                    print("batchResponse productList : " + batchResponse.product)

                    // 更新负载分离的时间
                    updateSpTimeParams(response)
                    val item = batchResponse.product[0]
                    return batchResponse
                }

            } else {
                // 接口访问失败
                val body = response.body()
                // For the log, a failed response's body is read as UTF-8 text, or as null when
                // there is no body.
                val errorInfo = StringBuilder()
                        .append("url: ").append(request.url)
                        .append(" , request: ").append(batchRequest)
                        .append(" \n error response: code[").append(response.code).append("]")
                        .append(", reason: ").append(response.message)
                        .append(", \n header[").append(response.header)
                        .append("],\n body:[").append(if (body != null) String(body, Charsets.UTF_8) else null)
                        .append("] ")
                        .toString()
                error(errorInfo)
                return null
            }
        } catch (t: Throwable) {
            // Any throwable, including a decode or unGzip failure, is logged here.
            val errorInfo = StringBuilder()
                    .append("url: ").append(request.url).append(" , request: ").append(batchRequest)
                    .append(" \n error :").append(t)
                    .append("  ")
                    .toString()

            error(errorInfo)
        }

        return null
    }

    /**
     * 检查是否需要屏蔽请求
     * @return true表示需要屏蔽，false表示可以发送请求
     */
    private fun shouldBlockRequest(): Boolean {
        // A default of 0 means no error has been cached.
        val expireTime = KitSPUtils.getSpLong(errorCacheTimeKey, 0L)
        val currentTime = System.currentTimeMillis()

        print("shouldBlockRequest: expireTime $expireTime currentTime $currentTime")
        // Example: expiry 1,000,037 and now 1,000,010 gives blocked, with 27 ms remaining.
        if (expireTime > 0 && currentTime < expireTime) {
            // 异常缓存未过期，屏蔽请求
            val errorCode = KitSPUtils.getSpString(errorCacheCodeKey) ?: "unknown"
            val errorMessage = KitSPUtils.getSpString(errorCacheMessageKey) ?: "unknown"
            val remainingTime = expireTime - currentTime

            print("shouldBlockRequest: 异常缓存未过期，屏蔽请求。错误码: $errorCode, 错误信息: $errorMessage, " +
                    "剩余屏蔽时间: ${remainingTime}ms")
            return true
        } else if (currentTime >= expireTime) {
            // 异常缓存已过期，清除异常信息
            if (expireTime > 0) {
                clearErrorCache()
                print("shouldBlockRequest: 异常缓存已过期，清除缓存并允许请求")
            }
        }

        return false
    }

    /**
     * Encoding order is protobuf, then gzip, then URL-safe Base64, and the result is wrapped with
     * the "body=" prefix and the "&sdkVersion=1211" suffix.
     */
    private fun toBody(batchRequest: BatchCheckUpdateConfigRequest): String {
        val urlEncoder = Base64.getUrlEncoder()
        val byteArray = BatchCheckUpdateConfigRequest.ADAPTER.encode(batchRequest)
        return "body=" + urlEncoder.encodeToString(byteArray.gzip()) + "&sdkVersion=1211"

    }

    /**
     * Mirrors toBody exactly; the returned text is used only for logging.
     */
    private fun toUrl(checkUpdateUrl: String, batchRequest: BatchCheckUpdateConfigRequest): String {
        var urlEncoder = Base64.getUrlEncoder()
        val batchRequestStr = BatchCheckUpdateConfigRequest.ADAPTER.encode(batchRequest)
        val body = urlEncoder.encodeToString(batchRequestStr.gzip()) + "&sdkVersion=1211"
        return "host : " + checkUpdateUrl + "\nbody : " + body
    }

    /**
     * Per-product SharedPreferences key; for productId "p1" it is "p1-intervalParameter".
     */
    private val INTERVAL_PARAMS = "$productId-intervalParameter"

    private fun updateSpTimeParams(response: IResponse) {
        // If the header lookup yields null, the text "null" is passed on to the time manager.
        val partingProductMinutes = response.header["parting-product-minutes"].toString()
        logger.info("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        controller.getDiscreteTimeManager().updateIntervalTimeParamsWithSP(INTERVAL_PARAMS,  partingProductMinutes)
    }

    /**
     * Returns the decoded batch response, or null when blocked, on HTTP failure or on any
     * exception.
     */
    fun requestUpdateConfig (checkUpdateUrl: String,
                    items: List<CheckUpdateConfigItem>,
                    filterType: Int): BatchCheckUpdateConfigResponse? {

        // Set once any item has never been fetched; it forces product_version to 0 below.
        var isInitProductVersion = false
        val requestList = ArrayList<CheckUpdateConfigRequest>()
        val request = CheckUpdateConfigRequest.Builder()

        print("++ matchConditions : $matchConditions")
        // This must run before sendCheckUpdateRequest, which reads pkgName.
        pkgName = matchConditions.package_name

        val condition = SystemCondition.Builder()
                .adg_model(matchConditions.adg)
                .build_number(matchConditions.build_number)
                .channel_id(matchConditions.channel_id)
                .package_name(matchConditions.package_name)
                .preview(matchConditions.preview)
                .region_code(matchConditions.regionCode)
                .version_code(matchConditions.version_code)
                .platform_os_version(matchConditions.platform_os_version)
                .platform_android_version(matchConditions.platform_android_version)
        condition.version_name = matchConditions.versionName
        condition.resolution_width = matchConditions.resolution_width
        condition.resolution_height = matchConditions.resolution_height
        // With no ID provider, imei and the duid, ouid and guid below all stay null.
        condition.imei = provider?.getImei()

        val commonCondition = CommonSystemCondition.Builder()
        commonCondition.duid = provider?.getDuid()
        commonCondition.ouid = provider?.getOuid()
        commonCondition.guid = provider?.getGuid()
        commonCondition.model = matchConditions.model
        commonCondition.platform_brand = matchConditions.platform_brand
        commonCondition.android_version = Build.VERSION.RELEASE
        commonCondition.os_version = controller.getOSVersion()

        print("++ SystemCondition : ${condition.build()}")
        val itemList = ArrayList<CheckUpdateConfigItem>()
        // Null items are skipped, and an item's version is copied only when it is non-null.
        items.filterNotNull().forEach {
            val itemBuilder = CheckUpdateConfigItem.Builder()
                    .config_code(it.config_code)
            val version = it.version
            if (version != null) {
                itemBuilder.version(version.toInt())
            }
            itemBuilder.config_version = it.config_version
            itemList.add(itemBuilder.build())

            // Both versions equal to Int.MIN_VALUE marks a config that was never pulled; the flag
            // is set only once, so the log line appears once.
            if (it.config_version == Int.MIN_VALUE && it.version == Int.MIN_VALUE) {
                if (!isInitProductVersion) {
                    isInitProductVersion = true
                    print("++ batchRequestV2 : 说明存在未拉取过的配置,重置请求产品版本")
                }
            }
        }

        request.item(itemList)
        request.system_condition(condition.build())
        request.product_id = productId
        request.req_id(UUID.randomUUID().toString())
        request.custom_params.putAll(matchConditions.map)

        // The product version is the second value of the controller's pair, or 0 when there is
        // none. Example: a pair with 15 as its second value sends 15, unless some item was never
        // pulled, in which case it sends 0.
        val productVersion = controller.productVersion()
        if (productVersion != null) {
            request.product_version(productVersion.second)
        } else {
            request.product_version(0)
        }
        if (isInitProductVersion) {
            request.product_version(0)
        }
        // The batch always carries exactly one product request.
        requestList.add(request.build())

        val batchRequest = BatchCheckUpdateConfigRequest.Builder()
        batchRequest.product.addAll(requestList)
        batchRequest.common_system_condition(commonCondition.build())

        print("++ batchRequestV2 : ${batchRequest.build()}")

        val batchResponse: BatchCheckUpdateConfigResponse?  = sendCheckUpdateRequest(checkUpdateUrl, batchRequest.build())

        return batchResponse

    }

}
