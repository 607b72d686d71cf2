/*
 * Checks for cloud-config updates for one product over HTTP. requestUpdateConfig builds a
 * CheckUpdateConfigRequest from the given items and the device conditions. sendCheckUpdateRequest
 * serializes that request, gzips it and Base64-encodes it into the URL, then executes the request
 * through the injected client. A good response updates the stored interval parameters and is
 * decoded into a CheckUpdateConfigResponse. Every failure comes back as a response that carries
 * only a code, so callers never see an exception from IOException or TimeoutException.
 */
package com.heytap.nearx.cloudconfig.datasource

import com.heytap.nearx.net.IRequest as Request
import com.heytap.nearx.net.IResponse as Response
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.cloudconfig.bean.CheckUpdateConfigResponse
import com.heytap.nearx.cloudconfig.bean.SystemCondition
import com.heytap.nearx.cloudconfig.bean.gzip
import com.heytap.nearx.cloudconfig.bean.unGzip
import com.heytap.nearx.cloudconfig.device.MatchConditions
import com.heytap.nearx.cloudconfig.util.Base64
import com.heytap.nearx.net.ICloudHttpClient
import java.io.IOException
import java.util.concurrent.TimeoutException

internal class CheckUpdateRequest(
    private val client: ICloudHttpClient, private val cloudConfigCtrl: CloudConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    val logger = cloudConfigCtrl.logger

    /**
     * The per-product key for the interval parameters, for example productId "p1" gives
     * "p1-intervalParameter".
     */
    private val INTERVAL_PARAMS: String = "$productId-intervalParameter"


    private fun error(msg: Any?, tag: String = "Request") {
        logger.error(tag, msg.toString())
    }

    private fun print(msg: Any?, tag: String = "Request") {
        logger.debug(tag, msg.toString())
    }

    /**
     * Never throws the two caught exception types. A transport failure returns code -1, an HTTP
     * error returns its status code, and a decode failure returns the received code.
     */
    private fun sendCheckUpdateRequest(
        checkUpdateUrl: String,
        request: CheckUpdateConfigRequest
    ): CheckUpdateConfigResponse {
        // The request is encoded by its ADAPTER, gzipped, then URL-safe Base64 encoded so the
        // bytes can travel as a query parameter.
        val requestString = Base64.getUrlEncoder()
            .encodeToString(CheckUpdateConfigRequest.ADAPTER.encode(request).gzip())
        val requestUrl = toUrl(checkUpdateUrl, requestString)
        // The product id also goes in a header so the server can read it without decoding the
        // body.
        val httpRequest = Request.Builder()
            .url(requestUrl)
            .addHeader(
                HEADER_KEY,
                request.product_id ?: ""
            )
            .timeout(10000)
            .build()
        var httpResponse: Response
        try {
            httpResponse = client.execute(httpRequest)
        } catch (e: IOException) {
            error(
                "url: $requestUrl , request: $request " +
                        "\n error :$e "
            )
            // -1 marks that no HTTP exchange took place, which keeps it apart from real status
            // codes.
            return CheckUpdateConfigResponse(-1)
        } catch (e: TimeoutException) {
            error(
                "url: $requestUrl , request: $request " +
                        "\n error :$e  "
            )
            return CheckUpdateConfigResponse(-1)
        }

        val resCode = httpResponse.code
        val body = httpResponse.body
        return try {
            when {
                // body is called as a function here, so it is evaluated once for the null check
                // and again for decoding.
                resCode == 200 && body() != null -> {
                    // Runs before decoding, so the interval parameters are stored even if the body
                    // later fails to decode.
                    updateSpTimeParams(httpResponse)
                    CheckUpdateConfigResponse.ADAPTER.decode(body()!!.unGzip())
                        .run {
                            print(
                                "url: $requestUrl " +
                                        "\n request: $request" +
                                        " \n response: $this"
                            )
                            this
                        }
                }
                else -> {
                    error(
                        "url: $requestUrl " +
                                ", request: $request " +
                                "\n error response: code[" +
                                "$resCode], reason: ${httpResponse.message}, \n header[${httpResponse.header}],\n body:[${body()?.let {
                                    String(
                                        it
                                    )
                                }}] "
                    )
                    // Any non-200 status, or a 200 without a body, returns just the code after
                    // logging the message, headers and raw body.
                    CheckUpdateConfigResponse(resCode)
                }
            }
        } catch (e: IOException) {
            error(
                "url: $requestUrl " +
                        ", request: $request " +
                        "\n error :$e "
            )
            // A decode failure after a 200 still returns the received code, here 200, with no
            // decoded fields.
            CheckUpdateConfigResponse(resCode)
        } catch (e: TimeoutException) {
            error(
                "url: $requestUrl , request: $request " +
                        "\n error :$e  "
            )
            CheckUpdateConfigResponse(resCode)
        }
    }

    private fun toUrl(url: String = "", encodeString: String = ""): String {
        return StringBuilder().append(if (url.contains("?")) "$url&" else "$url?")
            .append("body=").append(encodeString).append("&cloudConfigVersion=2.4.3.5")
            .toString()
    }

    private fun updateSpTimeParams(response: Response) {
        // The header value is converted with toString, so a missing header is passed on as the
        // text "null".
        val headerValue = response.header["parting-product-minutes"].toString()
        logger.debug("partingProductMinutes", "partingProductMinutes is $headerValue")
        // Stores the value under this product's INTERVAL_PARAMS key through the controller's
        // discreteTimeManager.
        cloudConfigCtrl.discreteTimeManager
            .updateIntervalTimeParamsWithSP(INTERVAL_PARAMS, headerValue)
    }

    /**
     * 发送参数拼装
     */
    fun requestUpdateConfig(
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem>, type: Int
    ): CheckUpdateConfigResponse {
        // type selects which condition set matchConditions returns. Its fields are copied one by
        // one into SystemCondition, and its map becomes custom_params.
        val conditions = matchConditions.requestConditions(type)

        return CheckUpdateConfigRequest(
            item_list = items,
            product_id = productId,
            system_condition = SystemCondition(
                region_code = conditions.regionCode,
                package_name = conditions.package_name,
                version_code = conditions.version_code,
                build_number = conditions.build_number,
                channel_id = conditions.channel_id,
                platform_brand = conditions.platform_brand,
                platform_android_version = conditions.platform_android_version,
                platform_os_version = conditions.platform_os_version,
                model = conditions.model,
                adg = conditions.adg,
                preview = conditions.preview
            ),
            custom_params = conditions.map
        )
            .run {
                sendCheckUpdateRequest(checkUpdateUrl, this)
            }
    }

    companion object {
        /**
         * The header name that carries the product id on every check-update request.
         */
        private const val HEADER_KEY = "cloud_conf_product_id"
    }
}
