package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.Method

/**
 * Applies one annotated argument of a config service call to the query parameters (Retrofit
 * style: one handler per annotated parameter).
 */
abstract class ParameterHandler<T> {

    /** Puts the argument [member] into [params]. */
    abstract fun apply(params: EntityQueryParams, member: T?)

    /** @Default: the argument is the value returned when the query matches nothing. */
    class DefaultValue(private val method: Method, private val p: Int) : ParameterHandler<Any>() {
        override fun apply(params: EntityQueryParams, member: Any?) {
            params.defaultValue = member
        }
    }

    /** @QueryName: the argument must equal the entity field [fieldName]. */
    class QueryName<T>(
        private val method: Method,
        private val p: Int,
        private val fieldName: String
    ) : ParameterHandler<T>() {
        override fun apply(params: EntityQueryParams, member: T?) {
            if (member == null) {
                throw parameterError(method, p, "Query parameter \"%s\" value must not be null.", fieldName)
            }
            params.queryMap[fieldName] = member.toString()
        }
    }

    /** @QueryMap: every entry of the map argument is an exact-match condition. */
    class QueryMap(private val method: Method, private val p: Int) : ParameterHandler<Any>() {
        override fun apply(params: EntityQueryParams, member: Any?) {
            params.queryMap.putAll(conditions(method, p, member, "Query map"))
        }
    }

    /** @QueryLike: every entry of the map argument is a like condition. */
    class QueryLike(private val method: Method, private val p: Int) : ParameterHandler<Any>() {
        override fun apply(params: EntityQueryParams, member: Any?) {
            params.queryLike.putAll(conditions(method, p, member, "Query like map"))
        }
    }

    private companion object {
        /** The entries of a map argument as strings; a null map, key or value is an error. */
        fun conditions(method: Method, p: Int, member: Any?, name: String): Map<String, String> {
            val map = member as? Map<*, *> ?: throw parameterError(method, p, "$name was null.")
            val result = LinkedHashMap<String, String>()
            for ((key, value) in map) {
                if (key == null) throw parameterError(method, p, "$name contained null key.")
                if (value == null) {
                    throw parameterError(method, p, "$name contained null value for key '%s'.", key)
                }
                result[key.toString()] = value.toString()
            }
            return result
        }
    }
}
