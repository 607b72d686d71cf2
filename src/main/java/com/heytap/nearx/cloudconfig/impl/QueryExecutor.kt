/*
 * Runs queries against one entity provider per config code and passes the raw results to an
 * IDataWrapper that shapes the return value. init creates the provider from the config's code
 * type. realQuery branches on the provider's kind. Database providers pass each entity through an
 * optional converter, file and plugin-file providers return their results unchanged, and other
 * providers give an empty list. A converter that is a QueryConverter rewrites the query maps once
 * per executor. Exceptions are logged, and the wrapper is then given an empty list.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityConverter
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.QueryConverter
import com.heytap.nearx.cloudconfig.bean.CoreEntity
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description and API for query
 */
internal open class QueryExecutor<T>(private val cloudConfig: CloudConfigCtrl, val configCode: String) {

    val TAG: String = "Observable[$configCode]"

    /**
     * Set after the first conversion of query maps; later queries on this executor skip
     * conversion.
     */
    private val isQueryConverted = AtomicBoolean(false)

    private val entityProvider: EntityProvider<Any>

    companion object {
        // Returns the observable subclass when observable is true; otherwise queryEntities runs
        // realQuery directly on the caller's thread.
        fun <T> newQuery(cloudConfig: CloudConfigCtrl, configCode: String, observable: Boolean = false): QueryExecutor<T> {
            return if (observable) ObservableQueryExecutor(cloudConfig, configCode) else QueryExecutor(cloudConfig, configCode)
        }
    }

    init {
        @Suppress("UNCHECKED_CAST")
        entityProvider = cloudConfig.newEntityProvider(configCode, cloudConfig.getConfigsCodeType(configCode)) as EntityProvider<Any>
    }

    /**
     * 预处理声明式数据库查询参数
     *
     * @param queryConverter 断言处理
     * @param query 查询参数
     */
    private fun convertQueryParams(queryConverter: Any?, query: MutableMap<String, String>?) {
        // Does nothing for a null or empty map, or when the converter is not a QueryConverter.
        if (query.isNullOrEmpty() || queryConverter !is QueryConverter) return
        val convertedQo = queryConverter.convertQuery(query)
        // Rewrites the caller's map in place; a converted result that is not a Map leaves the map
        // empty.
        query.clear()
        query.putAll(convertedQo as? Map<String, String> ?: emptyMap())
    }

    private fun <T> entityConverter(params: EntityQueryParams, c: Class<T>): EntityConverter<T, Any>? {
        val entityConverter = cloudConfig.entityConverter<T, Any>(c, params.entityType())
        // Without query or like maps there is nothing to convert, so the converter is returned and
        // the flag stays unset.
        if (params.getQueryMap().isNullOrEmpty() && params.getQueryLike().isNullOrEmpty()) return entityConverter

        //预处理断言
        if (!isQueryConverted.get()) {
            convertQueryParams(entityConverter, params.getQueryMap())
            convertQueryParams(entityConverter, params.getQueryLike())
            isQueryConverted.set(true)
        }

        return entityConverter
    }

    open fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper = IDataWrapper.Default): R? {
        return realQuery(queryParams, adapter)
    }

    fun <R> realQuery(queryParams: EntityQueryParams, adapter: IDataWrapper): R? {
        return try {
            //query file/entity
            val queryResult = when (entityProvider) {
                is EntityDBProvider -> {
                    //exec data query
                    val converter = entityConverter(queryParams, CoreEntity::class.java)
                    // Null rows are dropped first; a row whose conversion gives null, or any row
                    // when there is no converter, stays the raw CoreEntity.
                    val queryResult = entityProvider.queryEntities(queryParams).filterNotNull()
                    queryResult.map {
                        converter?.convert(it) ?: it
                    }
                }

                is EntityPluginFileProvider ->  entityProvider.queryEntities(queryParams)
                is EntityFileProvider -> entityProvider.queryEntities(queryParams)
                else -> {
                    //un runnable type
                    emptyList<Any>()
                }
            }

            //log config query result
            cloudConfig.logger.v("Query[$configCode]", "\n$queryParams, \nEntityProvider：${entityProvider.javaClass.simpleName}" +
                    ", \nQueryResult：$queryResult")

            // Unchecked cast of the results; the wrapper chooses between the list, one item or a
            // default.
            @Suppress("UNCHECKED_CAST")
            adapter.wrap<Any?, R>(queryParams, queryResult as List<T>)
        } catch (e: Exception) {
            cloudConfig.logger.e("Query[$configCode]", "query entities failed , reason is $e")

            // On failure the wrapper sees an empty list, so the default wrapper builds the return
            // value from the params' default instead of throwing.
            adapter.wrap<T, R>(queryParams, emptyList())
        }
    }
}
