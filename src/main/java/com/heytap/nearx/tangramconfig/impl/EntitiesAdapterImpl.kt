/*
 * Turns an interface method's declared return type into an entity query. The factory reads the
 * return type: an Observable return is handled asynchronously and uses its type argument as the
 * entity type, while any other return is handled synchronously with its raw type. adapt builds an
 * EntityQueryParams from the call's arguments through the method's parameter handlers and hands it
 * to QueryExecutor. The executor gets this adapter back as the wrapper, and wrap delegates to
 * IDataWrapper's default.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import java.io.IOException
import java.lang.annotation.Annotation
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

open class EntitiesAdapterImpl<T: Any, R: Any>(
    private val ccfit: TangramConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isAsync: Boolean
): EntityAdapter<T, R>, IDataWrapper {

    companion object {
        val FACTORY: EntityAdapter.Factory = object: EntityAdapter.Factory {
            override fun get(returnType: Type, annotations: Array<Annotation>,
                cloudConfig: TangramConfigCtrl): EntityAdapter<*, *>? {
                val rawType = getRawType(returnType)

                // A non-Observable return keeps its raw class as the entity type, so List<Foo>
                // gives List here, and entityType() resolves the element type later.
                return if (rawType != Observable::class.java) {
                    EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, rawType, isAsync = false)
                } else {
                    if (returnType !is ParameterizedType) {
                        throw IllegalStateException(
                            "Observable return type must be parameterized as Observable<Foo> or Observable<? extends Foo>"
                        )
                    }
                    // For Observable<List<Foo>>, the upper bound is List<Foo> and wrappedClass is
                    // List.
                    val wrappedType: Type = getParameterUpperBound(0, returnType)
                    val wrappedClass: Class<*> = getRawType(wrappedType)

                    EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, wrappedClass, isAsync = true)

                }
            }
        }
    }

    @Throws(IOException::class)
    override fun adapt(moduleId: String?, methodParams: MethodParams, args: Array<out Any>): R {
        // A non-null moduleId argument takes precedence over the method's own module id, and the
        // executor below uses the same choice.
        val queryParams = EntityQueryParams(moduleId ?: methodParams.moduleId,
            typeArray = listOf(returnType, entityType, entityType()))

        methodParams.parameterHandlers?.let { pps ->
            // each handler slot, null or not, consumes the next argument in order
            var argIndex = 0
            pps.forEach { handler ->
                if (handler != null) {
                    handler.apply(queryParams, args[argIndex])
                }
                argIndex++
            }
        }
        // This runs after the handlers, so config_code carries whatever configCode they set.
        queryParams.extParam("config_code", queryParams.configCode)
        return QueryExecutor.newQuery<R>(ccfit, moduleId
            ?: methodParams.moduleId, isAsync).queryEntities(queryParams, this)
    }

    override fun entityType(): Type {
        var type = entityType
        // For Observable<List<Foo>>, the first unwrap gives List<Foo> and the async second gives
        // Foo. A synchronous List<Foo> needs one unwrap. The return type must be parameterized, or
        // the cast throws.
        if (entityType == List::class.java) {
            type = returnType
            type = getParameterUpperBound(0,type as ParameterizedType)
            if (isAsync) {
                type = getParameterUpperBound(0, type as ParameterizedType)
            }
            type = getRawType(type)
        }
        return type
    }

    override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, list: List<ResultT>?): ReturnT {
        // Shapes the result list into the caller's return type through the shared default.
        return IDataWrapper.Default.wrap(queryParams, list)
    }
}
