/*
 * Shapes raw query results into a query method's return value. The default wrapper replaces null
 * or empty results with the query's default value. It returns the whole list when the result type
 * is List, and otherwise the first element or null.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.bean.EntityQueryParams

interface IDataWrapper {

    fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, results: List<ResultT>?): ReturnT?

    companion object {

        internal val Default = object : IDataWrapper {

            // Passes a list through, wraps any other non-null value in a one-item list and keeps
            // null as null.
            private fun <T> T?.value(): List<T>? {
                return if (this != null) {
                    (this as? List<T>) ?: listOf(this)
                } else {
                    null
                }
            }

            @Suppress("UNCHECKED_CAST")
            override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, results: List<ResultT>?): ReturnT? {
                val output = if (results.isNullOrEmpty()) {
                    queryParams.getDefaultValue<ResultT>().value()
                } else {
                    results
                }

                // For results [a, b], a List result type gets [a, b] and any other type gets a.
                return (if (List::class.java == queryParams.resultType()) {
                    output
                } else if (output.isNullOrEmpty()) {
                    null
                } else {
                    output[0]
                }) as ReturnT?
            }
        }
    }
}
