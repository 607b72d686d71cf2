/*
 * Shapes a provider's result list into the caller's return type, falling back to the query's
 * default value.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams

interface IDataWrapper {
    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, result: List<ResultT>?): ReturnT

    companion object {
        internal val Default: IDataWrapper = object : IDataWrapper {
            // Null stays null, a List passes through unchanged, and any other value becomes a
            // one-element list.
            private fun value(any: Any?): List<*>? {
                return any?.let {
                    if (it is List<*>) {
                        return it
                    }
                    return listOf(it)
                }
            }

            override fun <ResultT, ReturnT> wrap(
                queryParams: EntityQueryParams,
                result: List<ResultT>?
            ): ReturnT {
                var data: List<ResultT>? = result
                var listData: ReturnT?
                if (data.isNullOrEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    data = value(queryParams.defaultValue) as List<ResultT>?
                    @Suppress("UNCHECKED_CAST")
                    listData = data as ReturnT
                } else {
                    @Suppress("UNCHECKED_CAST")
                    listData = data as ReturnT
                }
                // For a result type other than List, only the first element is returned, or null
                // when there is neither data nor a default. For example, an empty result with
                // defaultValue "x" gives "x", while result [a, b] gives a.
                if (List::class.java != queryParams.resultType()) {
                    @Suppress("UNCHECKED_CAST")
                    listData = if (data.isNullOrEmpty()) {
                        null
                    } else {
                        data[0] as ReturnT
                    }
                }
                @Suppress("UNCHECKED_CAST")
                return listData as ReturnT
            }
        }
    }
}
