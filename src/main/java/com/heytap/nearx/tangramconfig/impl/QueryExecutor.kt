/*
 * Runs entity queries for one config code against whichever entity provider the controller creates
 * for that code's type. newQuery picks the plain or observable variant, realQuery dispatches by
 * provider class, converts database rows through an optional EntityConverter, and hands the list
 * to an IDataWrapper that shapes the returned type. Query maps may be rewritten in place by a
 * converter that implements QueryConverter, at most once per executor. Exceptions are logged and
 * produce a wrap of an empty list.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityConverter
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.QueryConverter
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("UNCHECKED_CAST")
open class QueryExecutor<T> constructor(
    private val cloudConfig: TangramConfigCtrl,
    val configCode: String
) {
    companion object {
        /**
         * With observable set, the returned executor's queryEntities yields the mapped observable
         * cast to R rather than a direct result.
         */
        fun <T> newQuery(cloudConfig: TangramConfigCtrl, configCode: String, observable: Boolean = false): QueryExecutor<T> {
            return if (observable) {
                ObservableQueryExecutor(cloudConfig, configCode)
            } else {
                QueryExecutor(cloudConfig, configCode)
            }
        }
    }

    val TAG = "Observable[$configCode]"

    /**
     * Set after the first query that carries a non-empty map, whether or not the converter is a
     * QueryConverter; later queries reuse their maps as passed.
     */
    private val isQueryConverted = AtomicBoolean(false)

    private val entityProvider =
        cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode)) as EntityProvider<Any>

    private fun convertQueryParams(o: Any?, queryParams: MutableMap<String, String>?) {
        // Null or empty maps are left alone; a conversion result that is null or not a Map also
        // leaves the map untouched, otherwise its contents are replaced.
        if (!queryParams.isNullOrEmpty() && o is QueryConverter) {
            val converted = o.convertQuery(queryParams) as? Map<String, String> ?: return
            queryParams.clear()
            queryParams.putAll(converted)
        }
    }

    private fun <T> entityConverter(params: EntityQueryParams, c: Class<T>): EntityConverter<T, Any?>? {
        // The converter is looked up for CoreEntity and the params' entity type, and also serves
        // as the QueryConverter for the maps.
        val converter: EntityConverter<T, Any?>? = cloudConfig.entityConverter(c, params.entityType())

        if (!params.queryMap.isNullOrEmpty() || !params.queryLike.isNullOrEmpty()) {
            if (!isQueryConverted.get()) {
                convertQueryParams(converter, params.queryMap)
                convertQueryParams(converter, params.queryLike)
                isQueryConverted.set(true)
            }
        }
        return converter
    }

    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.Default): R {
        return realQuery(queryParams, adapter)
    }

    fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        try {
            val queryResult = when (val entityProvider = entityProvider) {
                is EntityDBProvider -> {
                    val converter = entityConverter(queryParams, CoreEntity::class.java)
                    // Null rows are dropped, and each remaining row is converted when a converter
                    // exists, otherwise kept as the raw CoreEntity.
                    entityProvider.queryEntities(queryParams).filterNotNull().map {
                        converter?.convert(it) ?: it
                    }
                }
                is EntityPluginFileProvider -> {
                    entityProvider.queryEntities(queryParams)
                }
                is EntityFileProvider<*> -> {
                    entityProvider.queryEntities(queryParams)
                }
                else -> {
                    // Any other provider class yields an empty list, which is still wrapped and
                    // logged.
                    emptyList()
                }
            }

            AppLogger.logDebug(
                cloudConfig.logger,
                "Query[$configCode]",
                "\n$queryParams, \nEntityProvider：${entityProvider.javaClass.simpleName}, \nQueryResult：$queryResult"
            )

            return adapter.wrap(queryParams, queryResult)
        } catch (e: Exception) {
            AppLogger.logError(cloudConfig.logger, "Query[$configCode]", "query entities failed , reason is $e")
        }

        // Reached only after an exception, so callers get the adapter's wrap of an empty list
        // instead of a thrown error.
        return adapter.wrap<Any, R>(queryParams, emptyList())
    }
}
