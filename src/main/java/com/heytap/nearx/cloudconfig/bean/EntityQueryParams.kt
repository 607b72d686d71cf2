package com.heytap.nearx.cloudconfig.bean

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Parameters of one entity query: the config to read ([configCode]), exact-match conditions
 * ([queryMap]), like conditions ([queryLike]), the value returned when nothing matches
 * ([defaultValue]), extra values for adapters ([getExtInfo]) and the [types] of the query:
 * the declared return type, the result shape (List or the entity) and the entity type.
 */
class EntityQueryParams @JvmOverloads constructor(
    var configCode: String,
    queryMap: Map<String, String>? = null,
    queryLike: Map<String, String>? = null,
    defaultValue: Any? = null,
    types: List<Type> = emptyList()
) {

    val queryMap: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
        queryMap?.let { putAll(it) }
    }
        @JvmName("queryMap") get

    val queryLike: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
        queryLike?.let { putAll(it) }
    }
        @JvmName("queryLike") get

    var defaultValue: Any? = defaultValue
        @JvmName("defaultValue") get

    private val types: List<Type> = types.toList()

    private val extInfo: MutableMap<String, Any?> = ConcurrentHashMap()

    fun getQueryMap(): MutableMap<String, String> = queryMap

    fun getQueryLike(): MutableMap<String, String> = queryLike

    @Suppress("UNCHECKED_CAST")
    fun <T> getDefaultValue(): T? = defaultValue as T?

    /** Extra values set for the adapters, e.g. "config_code", "countryCode", "areaHost". */
    fun getExtInfo(): Map<String, Any?> = HashMap(extInfo)

    /** Adds an extra value; a null value removes the key. */
    fun extParam(key: String, value: Any?) {
        if (value == null) extInfo.remove(key) else extInfo[key] = value
    }

    /** The declared return type of the query (e.g. Observable<List<Foo>>). */
    fun returnType(): Type? = types.getOrNull(0)

    /** The shape of the result: List for a list query, otherwise the entity type. */
    fun resultType(): Type? = types.getOrNull(1)

    /** The entity type the rows are converted to. */
    fun entityType(): Type = types.getOrNull(2) ?: types.lastOrNull() ?: Any::class.java

    override fun toString(): String =
        "EntityQueryParams(configCode=$configCode, queryMap=$queryMap, queryLike=$queryLike, " +
            "defaultValue=$defaultValue, extInfo=$extInfo, types=$types)"
}
