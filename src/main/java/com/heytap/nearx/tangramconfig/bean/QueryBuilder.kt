/*
 * Fluent builder for a config query. It collects exact-match and like conditions and an optional
 * default value. A terminal call (single or list, direct or observable) then sets the entity type,
 * checks the default against it and passes an EntityQueryParams with a three-element type list to
 * QueryExecutor. The builder's state is mutable and is not reset, so a second terminal call reuses
 * the earlier conditions and default.
 */
package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.impl.QueryExecutor
import com.heytap.nearx.tangramconfig.observable.Observable

import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Instances come only from the internal factory from.
 */
class QueryBuilder private constructor(
    private val cloudConfig: TangramConfigCtrl,
    private val configCode: String
) {
    private var entityType: Class<*> = Any::class.java
    private var collectionType: Type? = null
    private var defaultValue: Any? = null
    /**
     * Later where or whereLike calls overwrite entries with the same key. ConcurrentHashMap
     * rejects null keys and values.
     */
    private val queryMap: MutableMap<String, String> = ConcurrentHashMap()
    private val queryLike: MutableMap<String, String> = ConcurrentHashMap()

    companion object {
        internal fun from(cloudConfig: TangramConfigCtrl, configCode: String): QueryBuilder {
            return QueryBuilder(cloudConfig, configCode)
        }
    }

    /**
     * Example: observable(String::class.java) with default 5 fails, because Integer is not
     * assignable to String. In list mode the default must be a List, and only its first element is
     * type-checked, so an empty list passes.
     */
    private fun checkDefaultValue() {
        if (defaultValue == null) {
            return
        } else if (collectionType != null) {
            if (defaultValue !is List<*>) {
                throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
            } else {
                val defaultList = defaultValue as List<*>
                if (defaultList.isNotEmpty()) {
                    // entityType must be assignable from the element's class. A null first element
                    // makes this throw a NullPointerException instead of IllegalArgumentException.
                    if (!entityType.isAssignableFrom(defaultList.first()!!.javaClass)) {
                        throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityType>")
                    }
                }
            }
        } else if (!entityType.isAssignableFrom(defaultValue!!.javaClass)) {
            throw IllegalArgumentException("QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")
        }
    }

    /**
     * The value cannot be null, and no call clears a default once it is set.
     */
    fun defaultValue(value: Any): QueryBuilder {
        this.defaultValue = value
        return this
    }

    fun where(condition: Map<String, String>): QueryBuilder {
        queryMap.putAll(condition)
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        queryLike.putAll(condition)
        return this
    }

    fun <T> observable(entityClass: Class<T>): Observable<T> {
        this.collectionType = null
        this.entityType = entityClass
        checkDefaultValue()
        return this.realObservable()
    }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>> {
        // collectionType marks a list query. Single-entity calls clear it again.
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return this.realObservable()
    }

    fun <T> query(entityClass: Class<T>): T? {
        this.collectionType = null
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    fun <T> queryList(entityClass: Class<T>): List<T> {
        this.collectionType = List::class.java
        this.entityType = entityClass
        checkDefaultValue()
        return realQuery()
    }

    private fun <R> realObservable(): Observable<R> {
        val queryExecutor = QueryExecutor.newQuery<R>(cloudConfig, configCode, true)
        // For observableList(Foo) the list is [Observable, List, Foo]; for observable(Foo) it is
        // [Observable, Foo, Foo].
        val typeList = listOf<Type>(Observable::class.java, collectionType ?: entityType, entityType)
        // The !! throws a NullPointerException if the executor returns null.
        return queryExecutor.queryEntities(EntityQueryParams(configCode, queryMap, queryLike, defaultValue, typeArray = typeList))!!
    }

    private fun <R> realQuery(): R {
        // Unlike realObservable, this omits the true flag passed to newQuery.
        val queryExecutor = QueryExecutor.newQuery<R>(cloudConfig, configCode)
        val queryType = collectionType ?: entityType
        // For queryList(Foo) the list is [List, List, Foo]; for query(Foo) it is [Foo, Foo, Foo].
        val typeList = listOf<Type>(queryType, queryType, entityType)
        return queryExecutor.queryEntities(EntityQueryParams(configCode, queryMap, queryLike, defaultValue, typeArray = typeList))
    }
}
