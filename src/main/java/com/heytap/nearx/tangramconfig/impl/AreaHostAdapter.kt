/*
 * Adapts configuration query results whose entities are AreaHostEntity, and falls back to a
 * derived country-specific host when the stored data has none. The companion factory checks a
 * method's return type and builds an adapter for AreaHostEntity or a List of it, either directly
 * or wrapped in Observable. At wrap time the adapter reads the config code, country code and host
 * from the query's extInfo, falling back to its default value. It marks stored entities with state
 * 1 and splices a host for each entry that lacks one, or for the whole query when nothing matched,
 * before passing the list to the base wrap.
 */
package com.heytap.nearx.tangramconfig.impl

import android.net.Uri
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.AreaHostEntity
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress

internal class AreaHostAdapter<T : Any, R : Any>(
    val cloudConfig: TangramConfigCtrl,
    returnType: Type,
    entityType: Type,
    observable: Boolean
) : EntitiesAdapterImpl<T, R>(cloudConfig, returnType, entityType, observable) {

    companion object {
        val FACTORY: EntityAdapter.Factory = object : EntityAdapter.Factory {

            // When the raw type is List, this returns the raw type of the return type's first type
            // argument, so List<AreaHostEntity> gives AreaHostEntity; any other type is returned
            // unchanged.
            fun entityType(returnType: Type, entityType: Type): Type {
                return if (entityType == List::class.java) getRawType(
                    getParameterUpperBound(0, returnType as ParameterizedType)
                ) else entityType
            }

            override fun get(
                returnType: Type,
                annotations: Array<Annotation>,
                cloudConfig: TangramConfigCtrl
            ): EntityAdapter<*, *>? {
                val genericType = getRawType(returnType)
                // This handles a plain AreaHostEntity or List<AreaHostEntity> return type as a
                // non-observable adapter whose entity type is the raw return type.
                if (entityType(returnType, genericType) == AreaHostEntity::class.java) {
                    return AreaHostAdapter<Any, Any>(cloudConfig, returnType, genericType, false)
                } else if (returnType !is ParameterizedType) {
                    return null
                } else {
                    // This handles Observable<X>, where X is AreaHostEntity or a List of it; the
                    // adapter gets X's raw type and observable set to true, and any other
                    // parameterized type yields null.
                    val outerType = getParameterUpperBound(0, returnType)
                    val mainRawType = getRawType(outerType)
                    return if (genericType == Observable::class.java && entityType(
                            outerType,
                            mainRawType
                        ) == AreaHostEntity::class.java
                    ) {
                        AreaHostAdapter<Any, Any>(cloudConfig, returnType, mainRawType, true)
                    } else null
                }
            }
        }
    }

    private val logger: AppLogger

    /**
     * The whole areaHost string must match this: an optional http, ftp or https scheme, a host of
     * at least two dot-separated labels, and an optional tail.
     */
    private val URL_REGEX = Regex("((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?")
    /**
     * This is only consulted when Uri.parse finds no host, as with input that has no scheme.
     */
    private val HOST_REGEX = Regex("[0-9a-zA-Z]([-.\\\\w]*[0-9a-zA-Z])*(:(0-9)*)*")

    init {
        logger = cloudConfig.getLogger()
    }

    /**
     * The config code goes into the log tag so that lines for different configs can be told apart;
     * it defaults to empty.
     */
    private fun logDebug(s: String, configCode: String = "") {
        logger.log("DynamicAreaHost[$configCode]", s)
    }

    private fun logInfo(s: String, configCode: String = "") {
        logger.info("DynamicAreaHost[$configCode]", s)
    }

    /**
     * The result is an empty list when offline, when the host is blank or not URL-shaped, or when
     * the derived host does not resolve. It is null only when no host can be extracted, and
     * otherwise holds one entity.
     */
    @Suppress("UNCHECKED_CAST")
    private fun spliceAreaHost(
        configCode: String,
        countryCode: String,
        areaHost: String?,
        tag: String = ""
    ): List<T>? {

        // The network check comes before the DNS lookup below, so being offline always gives an
        // empty list rather than a failed lookup.
        run {
            if (!cloudConfig.isNetworkAvailable()) {
                logDebug("②>> 降级拼接域名失败，无可用网络", configCode)
                return emptyList()
            }
        }
        if (areaHost.isNullOrEmpty() || !areaHost.matches(URL_REGEX)) {
            logDebug("②>> 降级拼接域名失败，未知的域名: $areaHost", configCode)
            return emptyList()
        } else {
            val finedMatchedResult = HOST_REGEX.find(areaHost)
            // Uses the Uri host when the input has a scheme, else the host pattern. A null host
            // makes the whole result null, not an empty list.
            val onlyHost = Uri.parse(areaHost).host ?: finedMatchedResult?.groupValues?.get(0)
            return onlyHost?.let {
                // For example, host "conf.example.com" with countryCode "IN" gives endPrefix
                // "conf", areaPrefix "conf-in" and replacedHost "conf-in.example.com".
                val endPrefix = it.split('.')[0]
                val areaPrefix = "$endPrefix-${countryCode.toLowerCase()}"
                val replacedHost = onlyHost.replace(endPrefix, areaPrefix)
                // This lookup blocks the caller; any exception becomes an empty array, so a host
                // that does not resolve takes the empty-list branch instead of throwing.
                val result = try {
                    InetAddress.getAllByName(replacedHost)
                } catch (t: Exception) {
                    emptyArray<InetAddress>()
                }
                (if (result.isNotEmpty()) {
                    logDebug("②>> 使用域名降级策略, 尝试拼接域名: $replacedHost", configCode)
                    val countryReplacedHost = areaHost.replace(
                        endPrefix,
                        "${endPrefix}-${countryCode.toLowerCase()}"
                    )
                    listOf(
                        AreaHostEntity(
                            countryCode,
                            countryReplacedHost,
                            countryCode,
                            tag,
                            2
                        )
                    )
                } else {
                    logDebug("②>> 降级拼接域名失败，未知的域名: $replacedHost", configCode)
                    emptyList()
                }) as List<T>
            }
        }
    }

    override fun <ResultT, ReturnT> wrap(
        queryParams: EntityQueryParams,
        entities: List<ResultT>?
    ): ReturnT {
        // Values from extInfo take priority over those in defaultValue; configCode is only used
        // for logging.
        val configCode = queryParams.extInfo?.get("config_code")?.toString().orEmpty()
        val requestedCode = queryParams.extInfo?.get("countryCode")?.toString()
        val requestedHost = queryParams.extInfo?.get("areaHost")?.toString()
        // When defaultValue is not an AreaHostEntity, both the country code and the host fall back
        // to "".
        val (countryCode, defaultHost) = (queryParams.defaultValue as? AreaHostEntity)?.let {
            it.countryCode.orEmpty() to it.host
        } ?: ("" to "")
        val resultList = if (entities?.isNotEmpty() == true) {
            val localResult = entities.map { entity ->
                if (entity is AreaHostEntity) {
                    // The state is set on the caller's entity object itself.
                    entity.state = 1
                    // An entity that has an area but no host is swapped for a spliced one, with
                    // its area as the country code. If splicing gives an empty list or null,
                    // firstOrNull puts null in that slot instead of dropping it.
                    if (entity.host.isNullOrEmpty() && entity.area.isNotEmpty()) {
                        spliceAreaHost(
                            configCode,
                            entity.area,
                            requestedHost ?: defaultHost,
                            entity.tag
                        )?.firstOrNull()
                    } else entity
                } else entity
            }
            // This logs the entities as received, not localResult.
            logDebug("①>> 查询匹配的国家或地区码和对应域名为： $entities", configCode)
            localResult
        } else {
            logDebug("①>> 未查询到匹配的国家或地区码和对应域名", configCode)
            // With no match, the country code from extInfo is used first, then the default. The
            // result may be an empty list or null.
            spliceAreaHost(
                configCode,
                requestedCode ?: countryCode,
                requestedHost ?: defaultHost
            )
        }

        val areaHostEntity = super.wrap<Any?, ReturnT>(queryParams, resultList)

        return areaHostEntity
    }
}
