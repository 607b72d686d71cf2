/*
 * Builds and runs a query against one config code of a CloudConfigCtrl. Exact and like conditions
 * pile up in two maps and an optional default value is set, all by chained calls. One of four
 * terminal methods then sets the result kind, checks the default against it and hands an
 * EntityQueryParams to QueryExecutor. The builder keeps its state, so later terminal calls reuse
 * every earlier condition and default.
 */
package com.heytap.nearx.cloudconfig.bean

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.impl.QueryExecutor
import com.heytap.nearx.cloudconfig.observable.Observable
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class QueryBuilder private constructor(
    private val cloudConfig: CloudConfigCtrl,
    private val configCode: String
) {

    /**
     * Exact-match conditions; a key added again by where replaces its earlier value, and the
     * concurrent map rejects null keys and values.
     */
    private val queryMap: MutableMap<String, String> = ConcurrentHashMap()

    private val queryLike: MutableMap<String, String> = ConcurrentHashMap()

    /**
     * Null means no default, and checkDefaultValue then skips all checks.
     */
    private var defaultValue: Any? = null

    /**
     * Starts as Any and is only replaced by the terminal methods.
     */
    private var entityType: Class<*> = Any::class.java

    private var collectionType: Type? = null

    fun defaultValue(value: Any): QueryBuilder {
        this.defaultValue = value
        return this
    }

    fun <T> observable(entityClass: Class<T>): Observable<T> {
        this.collectionType = null
        this.entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    fun <T> observableList(entityClass: Class<T>): Observable<List<T>> {
        collectionType = List::class.java
        entityType = entityClass
        checkDefaultValue()
        return realObservable()
    }

    fun <T> query(entityClass: Class<T>): T {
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

    fun where(condition: Map<String, String>): QueryBuilder {
        this.queryMap += condition
        return this
    }

    fun whereLike(condition: Map<String, String>): QueryBuilder {
        this.queryLike += condition
        return this
    }

    private fun checkDefaultValue() {
        if (defaultValue == null) return
        val queryTypeToStartWithError = "QueryParams -> DefaultValue Error: $defaultValue must be typeOf "

        // Set by the list methods and cleared by the single-value methods, so each call is
        // checked and queried by its own kind.
        if (collectionType != null) {
            val dv = defaultValue
            if (dv !is List<*>) {
                throw IllegalArgumentException("$queryTypeToStartWithError$collectionType")
            }
            // An empty list skips the element check, so it is accepted as a default for any entity
            // type.
            if (dv.isNotEmpty()) {
                // The check runs from the entity class toward the default's class: it passes
                // if the default's class is the entity class or a subclass of it. A null first
                // element throws here.
                if (!this.entityType.isAssignableFrom(dv.first()!!.javaClass)) {
                    throw IllegalArgumentException("${queryTypeToStartWithError}List<$entityType>")
                }
            }
        } else {
            // Example: with entity class Number a default of 5 (an Integer) passes, while with
            // Integer a default of "5" throws.
            if (!this.entityType.isAssignableFrom(defaultValue!!.javaClass)) {
                throw IllegalArgumentException("$queryTypeToStartWithError$entityType")
            }
        }
    }

    private fun <R> realQuery(): R {
        val executor = QueryExecutor.newQuery<Any>(cloudConfig, configCode)
        // queryList(Foo) passes the types [List, List, Foo] and query(Foo) passes [Foo, Foo, Foo].
        val queryType = collectionType ?: entityType
        return executor
            .queryEntities<R>(
                EntityQueryParams(
                    configCode = configCode,
                    queryMap = queryMap,
                    queryLike = queryLike,
                    defaultValue = defaultValue,
                    types = listOf(queryType, queryType, entityType)
                )
            ) as R
    }

    /**
     * Same parameters as realQuery except that the first type is Observable and the executor gets
     * true as an extra argument. The !! throws if the executor returns null.
     */
    private fun <R> realObservable(): Observable<R> {
        return QueryExecutor.newQuery<Any>(cloudConfig, configCode, true)
            .queryEntities<Observable<R>>(
                EntityQueryParams(
                    configCode = configCode,
                    queryMap = queryMap,
                    queryLike = queryLike,
                    defaultValue = defaultValue,
                    types = listOf(Observable::class.java, collectionType ?: entityType, entityType)
                )
            )!!
    }

    companion object {
        /**
         * Internal, and the constructor is private, so builders in other modules come only through
         * this factory.
         */
        internal fun from(
            cloudConfig: CloudConfigCtrl,
            configCode: String
        ): QueryBuilder {
            return QueryBuilder(cloudConfig, configCode)
        }

    }

}
