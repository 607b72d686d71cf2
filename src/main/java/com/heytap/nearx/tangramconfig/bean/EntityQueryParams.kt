package com.heytap.nearx.tangramconfig.bean

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Parameters of one entity query: the config to read ([configCode]), exact-match conditions
 * ([queryMap]), like conditions ([queryLike]), the value returned when nothing matches
 * ([defaultValue]), extra values for adapters ([extInfo]) and the types of the query
 * ([typeArray]): the declared return type, the result shape (List or the entity) and the entity
 * type.
 */
class EntityQueryParams @JvmOverloads constructor(
    var configCode: String,
    queryMap: Map<String, String>? = null,
    queryLike: Map<String, String>? = null,
    var defaultValue: Any? = null,
    typeArray: List<Type> = emptyList()
) {

    val queryMap: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
        queryMap?.let { putAll(it) }
    }

    val queryLike: MutableMap<String, String> = ConcurrentHashMap<String, String>().apply {
        queryLike?.let { putAll(it) }
    }

    private val types: List<Type> = typeArray.toList()

    private val extras: MutableMap<String, Any?> = ConcurrentHashMap()

    /** Extra values set for the adapters, e.g. "config_code", "countryCode", "areaHost". */
    val extInfo: Map<String, Any?>
        get() = HashMap(extras)

    /** Adds an extra value; a null value removes the key. */
    fun extParam(key: String, value: Any?) {
        if (value == null) extras.remove(key) else extras[key] = value
    }

    /** The declared return type of the query (e.g. Observable<List<Foo>>). */
    fun returnType(): Type? = types.getOrNull(0)

    /** The shape of the result: List for a list query, otherwise the entity type. */
    fun resultType(): Type? = types.getOrNull(1)

    /** The entity type the rows are converted to. */
    fun entityType(): Type = types.getOrNull(2) ?: types.lastOrNull() ?: Any::class.java

    override fun toString(): String =
        "EntityQueryParams(configCode=$configCode, queryMap=$queryMap, queryLike=$queryLike, " +
            "defaultValue=$defaultValue, extInfo=$extras, types=$types)"
}
