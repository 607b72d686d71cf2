/*
 * Turns a query method parameter marked with CountryCode into a country code on the outgoing
 * query. DEFAULT_PARSER recognises the annotation and builds one handler per parameter, keyed by
 * the annotation's fieldName. At query time apply uses the call argument, or a fallback code when
 * the argument is null or empty. The fallback first asks the controller's regionCode and, only
 * when that is empty, walks getCountryCode's chain of system properties and then the configuration
 * locale. The fallback is resolved once per handler and reused afterwards.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.annotation.CountryCode
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.device.SystemPropertyReflect
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

class CountryCodeHandler<T>(
    private val cloudConfigCtrl: TangramConfigCtrl,
    private val method: Method,
    private val parameterIndex: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    override fun apply(params: EntityQueryParams, o: T?) {
        // toString is taken on the argument, so any type is accepted; a null argument or one whose
        // text is empty uses the cached fallback instead.
        var value = if (o == null || o.toString().isEmpty()) getCountryCode() else o.toString()
        // Upper-casing first means the "OC" check below also catches "oc", which ends up as "CN";
        // an argument "us" is sent as "US".
        value = value.uppercase(Locale.getDefault())
        if ("OC" == value) {
            value = "CN"
        }
        // The entry is keyed by the annotation's fieldName, not by the Java parameter name.
        params.queryLike += methodName to value
        params.extParam("countryCode", value)
        // areaHost copies whatever configCode the params hold when this handler runs, so handlers
        // applied later do not change it.
        params.extParam("areaHost", params.configCode)
    }

    /**
     * Being lazy, the lookup runs at most once per handler instance, and only if some call passes
     * a null or empty argument; later changes to device properties or locale are not seen by this
     * instance.
     */
    private val countryCodeDelegate: String by lazy {
        val temp = cloudConfigCtrl.regionCode()
        if (temp.isEmpty()) {
            getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
        } else {
            temp
        }
    }

    private fun getCountryCode(): String {
        return countryCodeDelegate
    }

    companion object {

        lateinit var countryCode: Any

        val DEFAULT_PARSER = object : AnnotationParser {
            override fun isSupport(annotation: Annotation): Boolean {
                return annotation is CountryCode
            }

            override fun <T> parseParamAnnotationHandler(cloudConfigCtrl: TangramConfigCtrl, method: Method, parameterIndex: Int, parameterType: Type, annotations: Array<Annotation>, annotation: Annotation): ParameterHandler<T> {
                // Parameter types holding a type variable or wildcard are rejected before any
                // handler is created.
                if (hasUnresolvableType(parameterType)) {
                    throw parameterError(
                            method,
                            parameterIndex,
                            "Parameter type must not include a type variable or wildcard: %s",
                            parameterType
                    )
                }
                // A non-CountryCode annotation reaching this parser ends in a parameterError
                // rather than a handler.
                if (annotation is CountryCode) {
                    return CountryCodeHandler(cloudConfigCtrl, method, parameterIndex, annotation.fieldName)
                } else {
                    throw parameterError(
                            method,
                            parameterIndex,
                            "Parameter <areaHost> must not be null or empty",
                            parameterType
                    )
                }
            }
        }

        /**
         * 获取当前国家地区代码，如CN
         * @param context current Context
         * @param logger optional logger
         * @return String RegionCode, empty if none is found
         */
        @JvmStatic
        fun getCountryCode(context: Context, logger: AppLogger? = null): String {
            // 1. persist.sys.oplus.region / persist.sys.oppo.region
            try {
                // Sources are tried in a fixed order and the first non-empty value wins; each
                // group has its own try, so a lookup that throws is only logged and the next
                // source is tried.
                var ofRegionMark = SystemPropertyReflect["persist.sys.oplus.region", ""]
                if (ofRegionMark != null && ofRegionMark.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getOplusCountryCode【$ofRegionMark】 from UserRegionCode", null)
                    return ofRegionMark
                }
                ofRegionMark = SystemPropertyReflect["persist.sys.oppo.region", ""]
                if (ofRegionMark != null && ofRegionMark.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getOplusCountryCode【$ofRegionMark】 from UserRegionCode", null)
                    return ofRegionMark
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }
            try {
                // The property name comes from DynamicAreaHost.USER_REGION and is read only after
                // both persist.sys region properties come back empty.
                val regionMark = SystemPropertyReflect[DynamicAreaHost.USER_REGION, ""]
                if (regionMark != null && !regionMark.isEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$regionMark】 from UserRegionCode", null)
                    return regionMark
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            // 2. ro.oplus.pipeline.region
            try {
                // The pipeline region property is only consulted once every user region source
                // above is empty.
                val piRegionMark = SystemPropertyReflect["ro.oplus.pipeline.region", ""]
                if (piRegionMark != null && piRegionMark.isNotEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getPICountryCode【$piRegionMark】 from TrackRegionCode", null)
                    return piRegionMark
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // The property name comes from DynamicAreaHost.TRACK_REGION.
                val regionMark = SystemPropertyReflect[DynamicAreaHost.TRACK_REGION, ""]
                if (regionMark != null && !regionMark.isEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$regionMark】 from TrackRegionCode", null)
                    return regionMark
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // The two regionmark properties share one try, so an exception on the first skips
                // the second.
                val regionMark = SystemPropertyReflect["ro.vendor.oplus.regionmark", ""]
                if (regionMark != null && !regionMark.isEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$regionMark】 from TrackRegionCode", null)
                    return regionMark
                }

                val regionMark2 = SystemPropertyReflect["ro.boot.regionmark", ""]
                if (regionMark2 != null && !regionMark2.isEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$regionMark2】 from TrackRegionCode", null)
                    return regionMark2
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            // 获取系统设置的国家地区
            try {
                // The last fallback is the country of the configuration locale, for example "US"
                // for en_US; a locale with no country gives an empty string and falls through.
                val country = context.resources.configuration.locale.country
                if (!country.isNullOrEmpty()) {
                    logger?.i("DynamicAreaHost", "==== getCountryCode【$country】 from SettingRegionCode", null)
                    return country
                }
            } catch (e: Exception) {
                logger?.d("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }
            // Empty when every source fails; apply still upper-cases it and sends it as is.
            return ""
        }
    }
}
