/*
 * Adapts config query results whose entity type is AreaHostEntity into the declared return value,
 * filling in a fallback host when none is available. FACTORY checks the API method's return type
 * and builds this adapter for a List of AreaHostEntity, a bare AreaHostEntity or an Observable of
 * a List of them. wrap sets matched entities to state 1, replaces entries that have an area but no
 * host, and synthesises an entity when nothing matched. Fallback hosts come from spliceAreaHost,
 * which needs a network and a DNS-resolvable candidate host. The resulting list then goes to
 * EntitiesAdapterImpl.wrap.
 */
package com.heytap.nearx.cloudconfig.impl

import android.net.Uri
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import com.heytap.nearx.cloudconfig.util.getRawType

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.InetAddress
import java.util.Locale

/**
 * <b>@description</b> 域名本地化适配器 <br>
 *
 */
internal class AreaHostAdapter<T, R>(
    cloudConfig: CloudConfigCtrl,
    returnType: Type,
    entityType: Type,
    isObservable: Boolean
) :
    EntitiesAdapterImpl<T, R>(cloudConfig, returnType, entityType, isObservable) {

    val cloudConfig = cloudConfig

    /**
     * Shared with the control object; every message goes out under the
     * "DynamicAreaHost[configCode]" tag built in logInfo.
     */
    private val logger: AppLogger = cloudConfig.logger

    private fun logInfo(msg: String, configCode: String = "") {
        logger.info("DynamicAreaHost[$configCode]", msg)
    }

    companion object {

        private val URL_REGEX =
            "((http|ftp|https):\\/\\/)?[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?".toRegex()

        private val HOST_REGEX = "[0-9a-zA-Z]([-.\\\\w]*[0-9a-zA-Z])*(:(0-9)*)*".toRegex()

        /**
         * Returns null for any return type it does not recognise.
         */
        val FACTORY = object : EntityAdapter.Factory {
            override fun get(
                returnType: Type,
                annotations: Array<out Annotation>,
                cloudConfig: CloudConfigCtrl
            ): EntityAdapter<*, *>? {
                val entityRawType = returnType.getRawType()
                // For List<AreaHostEntity>, entityRawType is List and entityType unwraps it to
                // AreaHostEntity; for a bare AreaHostEntity both are that class.
                val entityType = entityType(returnType, entityRawType)
                // 场景一：Api接口的方法返回值是List<AreaHostEntity>
                if (entityType == AreaHostEntity::class.java) {
                    return AreaHostAdapter<Any?, Any?>(
                        cloudConfig,
                        returnType,
                        entityRawType,
                        isObservable = false
                    )
                }

                // 场景二：Api接口的方法返回值是Observable<List<AreaHostEntity>>
                if (returnType !is ParameterizedType) return null
                // For Observable<List<AreaHostEntity>>, type is List<AreaHostEntity> and rawType
                // is List, which is passed on as the adapter's entity type.
                val type = getParameterUpperBound(0, returnType)
                val rawType = type.getRawType()

                return if (entityRawType == Observable::class.java && entityType(type, rawType) == AreaHostEntity::class.java)
                    AreaHostAdapter<Any?, Any?>(
                        cloudConfig,
                        returnType,
                        rawType,
                        isObservable = true
                    ) else null
            }

            fun entityType(type: Type, rawType: Type): Type {
                // Only a raw List is unwrapped, to its first type argument; any other raw type is
                // returned as is.
                return if (rawType == List::class.java) getParameterUpperBound(0, type as ParameterizedType)
                    .getRawType() else
                    rawType
            }
        }
    }

    private fun spliceAreaHost(
        configCode: String,
        toLowerCase: String,
        rawHost: String?,
        tag: String=""
    ): List<T>? {
        // Callers get an empty list rather than null, so no fallback entity is produced while
        // offline.
        if (!cloudConfig.isNetworkAvailable()) {
            logInfo("②>> 降级拼接域名失败，无可用网络", configCode)
            return emptyList()
        }

        // A null, empty or URL_REGEX-rejected host also yields an empty list.
        return if (rawHost.isNullOrEmpty() || !URL_REGEX.matches(rawHost)) {
            logInfo("②>> 降级拼接域名失败，未知的域名: $rawHost", configCode)
            return emptyList()
        } else {
            // Uses the Uri host when rawHost carries a scheme, otherwise the first pattern match.
            val fullHost = Uri.parse(rawHost).host ?: HOST_REGEX.find(rawHost)?.groupValues?.get(0)
            var result: List<T>? = null
            fullHost?.let { host ->
                val temp = host.split('.')[0]
                val newHost = host.replace(temp, "$temp-${toLowerCase.lowercase(Locale.getDefault())}")
                // The candidate is kept only if DNS returns addresses; any lookup exception is
                // treated as no addresses.
                val tryHost = try {
                    InetAddress.getAllByName(newHost)
                } catch (e: Exception) {
                    emptyArray()
                }
                // 使用域名降级策略 拼接域名
                result = (if (tryHost.isNotEmpty()) {
                    logInfo("②>> 使用域名降级策略, 尝试拼接域名: $newHost", configCode)
                    // The replacement is applied to rawHost rather than host, so a scheme or path
                    // in rawHost is kept. The area code fills the first and third arguments and 2
                    // is the last, whereas matched entities get state 1 in wrap.
                    listOf(
                        AreaHostEntity(
                            toLowerCase,
                            rawHost.replace(temp, "$temp-${toLowerCase.lowercase(Locale.getDefault())}"),
                            toLowerCase,
                            tag,
                            2
                        )
                    )
                } else {
                    // 域名不可用 直接返回空列表
                    logInfo("②>> 降级拼接域名失败，未知的域名: $newHost", configCode)
                    emptyList()
                }) as List<T>
            }
            // Stays null when neither Uri parsing nor HOST_REGEX yields a host.
            result
        }
    }

    override fun <ResultT : Any?, ReturnT : Any?> wrap(
        queryParams: EntityQueryParams,
        result: List<ResultT>?
    ): ReturnT {
        val defaultValue = queryParams.getDefaultValue<Any?>()
        val extInfo = queryParams.getExtInfo()
        // Missing ext-info keys fall back to "" for the code, or to the default entity's values
        // further down.
        val configCode = extInfo["config_code"]?.toString() ?: ""
        val queryParamsCountry = extInfo["countryCode"]?.toString()
        val queryParamsArea = extInfo["areaHost"]?.toString()
        // A default value that is not an AreaHostEntity gives empty strings, so splicing then
        // fails on the host check.
        val defaultParams = if (defaultValue is AreaHostEntity) defaultValue.let {
            Pair(it.countryCode ?: "", it.host)
        } else Pair("", "")

        val defaultCountry = defaultParams.first
        val defaultArea = defaultParams.second

        val matchAreaHost =
            if (!result.isNullOrEmpty()) {
                // AreaHostEntity elements are mutated in place. A hostless entity with an area
                // becomes the first spliced entity, or null if splicing fails, so newResult may
                // contain nulls.
                val newResult = result.map { any ->
                    if (any is AreaHostEntity) {
                        any.state = 1
                        if (any.host.isNullOrEmpty() && any.area.isNotEmpty()) {
                            // Entities with an area but no host are replaced by a spliced one.
                            // firstOrNull() yields null when splicing returns an empty list, and
                            // the ?. yields null when it returns null.
                            spliceAreaHost(configCode, any.area, queryParamsArea ?: defaultArea, any.tag)?.firstOrNull()
                        } else {
                            any
                        }
                    } else {
                        any
                    }
                }
                // Logs the original list after the state changes above, not newResult.
                logInfo(
                    "①>> 查询匹配的国家或地区码和对应域名为： ${result}",
                    configCode
                )
                newResult
            } else {
                logInfo("①>> 未查询到匹配的国家或地区码和对应域名", configCode)
                spliceAreaHost(
                    configCode,
                    queryParamsCountry ?: defaultCountry,
                    queryParamsArea ?: defaultArea
                )
            }
        return super.wrap<Any?, ReturnT>(queryParams, matchAreaHost) as ReturnT
    }
}
