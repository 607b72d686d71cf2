/*
 * Resolves a country code for a method parameter marked with CountryCode and writes it into the
 * entity query. The companion's parser creates one handler for each annotated parameter and
 * rejects unresolvable types. At query time, apply uses the argument when its text is non-empty
 * and otherwise falls back to a lazily cached device value. The device value comes from the
 * controller's region code first, then from a fixed chain of system properties, then from the
 * locale's country, and finally from an empty string.
 */
package com.heytap.nearx.cloudconfig.impl

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.DynamicAreaHost
import com.heytap.nearx.cloudconfig.annotation.CountryCode
import com.heytap.nearx.cloudconfig.anotation.AnnotationParser
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.device.SystemPropertyReflect
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import com.heytap.nearx.cloudconfig.util.hasUnresolvableType
import com.heytap.nearx.cloudconfig.util.parameterError
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Locale

/**
 * methodName holds the annotation's fieldName and is the only constructor value that apply reads,
 * as the key in queryLike.
 */
internal class CountryCodeHandler<T> constructor(
    private val cloudConfigCtrl: CloudConfigCtrl,
    private val method: Method,
    private val p: Int,
    private val methodName: String
) : ParameterHandler<T>() {

    /**
     * Evaluated on first use and then cached for this handler's lifetime, including when the
     * result is an empty string. A non-empty controller region code skips the whole property
     * chain.
     */
    private val countryCodeDelegate = lazy {
        cloudConfigCtrl.regionCode().takeIf { it.isNotEmpty() } ?: getCountryCode(cloudConfigCtrl.context,cloudConfigCtrl.logger)
    }

    private fun getCountryCode(): String {
        return countryCodeDelegate.value
    }

    override fun apply(params: EntityQueryParams, member: T?) {
        // Only toString is used, so T can be any type. For example, an argument of "in" is used
        // directly, while null or an argument that prints as "" falls back to the cached device
        // code.
        var countryCode = member?.takeIf { it.toString().isNotEmpty() }?.toString() ?: getCountryCode()
        // Both the argument path and the device path are upper-cased the same way, so "in" becomes
        // "IN".
        countryCode = countryCode.uppercase(Locale.getDefault())
        // This check runs after upper-casing, so a lowercase "oc" is also mapped to "CN".
        if ("OC".equals(countryCode)) {
            countryCode = "CN"
        }
        params.queryLike[methodName] = countryCode
        params.extParam("countryCode", countryCode)
        // areaHost copies configCode as it stands at the moment this handler runs.
        params.extParam("areaHost", params.configCode)
    }

    companion object {
        lateinit var countryCode: Any

        /**
         * Registered through isSupport, this parser claims only parameters that carry the
         * CountryCode annotation.
         */
        val DEFAULT_PARSER = object : AnnotationParser {
            override fun isSupport(annotation: Annotation): Boolean = annotation is CountryCode

            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: CloudConfigCtrl,
                method: Method,
                p: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                // The type is checked before the annotation, so a bad parameter type fails even
                // when the annotation matches.
                if (hasUnresolvableType(type))
                    throw parameterError(
                        method,
                        p,
                        "Parameter type must not include a type variable or wildcard: %s",
                        type
                    )

                // Because isSupport filters annotations first, the else branch runs only when this
                // method is called directly with some other annotation, and it then throws.
                if (annotation is CountryCode) {
                    return CountryCodeHandler<T>(cloudConfigCtrl, method, p, annotation.fieldName)
                } else
                    throw parameterError(
                        method,
                        p,
                        "Parameter <areaHost> must not be null or empty",
                        type
                    )
            }
        }

        /**
         * 获取当前国家信息
         */
        @JvmStatic
        fun getCountryCode(context: Context, logger: AppLogger? = null): String {
            // Six sources are tried in a fixed order, and the first non-empty value is returned
            // exactly as read, with no case change. Each lookup has its own try block, so an
            // exception is logged at debug level and the next source is still tried.
            try {
                val oplusRegionCode = SystemPropertyReflect.get("persist.sys.oplus.region", "")
                if (oplusRegionCode.isNotEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getOplusCountryCode【$oplusRegionCode】 from UserRegionCode",
                        null
                    )
                    return oplusRegionCode
                }
            } catch (e: Exception) {
                logger?.d(
                    "DynamicAreaHost",
                    e.message ?: "getUserRegionError",
                    e
                )
            }
            try{
                // This source is used only when the earlier property was empty or threw.
                val userRegionCode = SystemPropertyReflect.get(DynamicAreaHost.USER_REGION, "")
                if (!userRegionCode.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$userRegionCode】 from UserRegionCode",
                        null
                    )
                    return userRegionCode
                }
            } catch (e: Exception) {
                logger?.d(
                    "DynamicAreaHost",
                    e.message ?: "getUserRegionError",
                    e
                )
            }

            try {
                // This is the third property in the chain. It is checked before the
                // DynamicAreaHost.TRACK_REGION key.
                val piCountryCode = SystemPropertyReflect.get(
                    "ro.oplus.pipeline.region",
                    ""
                )
                if (piCountryCode.isNotEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getPICountryCode【$piCountryCode】 from TrackRegionCode",
                        null
                    )
                    return piCountryCode
                }
            } catch (e: Exception) {
                logger?.d(
                    "DynamicAreaHost",
                    e.message ?: "getTrackRegionError",
                    e
                )
            }
           try{
                val trackRegionCode = SystemPropertyReflect.get(
                    DynamicAreaHost.TRACK_REGION, ""
                )
                if (!trackRegionCode.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$trackRegionCode】 from TrackRegionCode",
                        null
                    )
                    return trackRegionCode
                }
           } catch (e: Exception) {
               logger?.d(
                   "DynamicAreaHost",
                   e.message ?: "getTrackRegionError",
                   e
               )
           }
            try{
                val regionMark = SystemPropertyReflect.get(
                    "ro.vendor.oplus.regionmark", ""
                )
                if (!regionMark.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$regionMark】 from TrackRegionCode",
                        null
                    )
                    return regionMark
                }
            } catch (e: Exception) {
                logger?.d(
                    "DynamicAreaHost",
                    e.message ?: "getTrackRegionError",
                    e
                )
            }

            try{
                // This is the last source in the chain, and it reads the configured locale's
                // country: a locale of en_US yields "US".
                val language = context.resources.configuration.locale.country
                if (!language.isNullOrEmpty()) {
                    logger?.i(
                        "DynamicAreaHost",
                        "==== getCountryCode【$language】 from SettingRegionCode",
                        null
                    )
                    return language
                }
            } catch (e: Exception) {
                logger?.d(
                    "DynamicAreaHost",
                    e.message ?: "getSettingRegionError",
                    e
                )
            }

            // An empty string is returned when every source is empty or throws. apply then stores
            // "" unchanged, because upper-casing "" still gives "" and it does not match "OC".
            return ""
        }

    }
}
