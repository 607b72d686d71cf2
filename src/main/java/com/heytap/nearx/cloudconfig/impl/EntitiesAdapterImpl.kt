/*
 * Turns a call on a config interface method into an entity query and returns its result. The
 * factory examines the declared return type: an Observable return makes an asynchronous adapter
 * whose entity type is the Observable's type argument, and any other return makes a synchronous
 * adapter whose entity type is the raw return type. adapt fills an EntityQueryParams from the
 * method's parameter handlers and the call's arguments, then runs it through QueryExecutor,
 * passing itself as the data wrapper.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityAdapter
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.MethodParams
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.util.getParameterUpperBound
import com.heytap.nearx.cloudconfig.util.getRawType
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal open class EntitiesAdapterImpl<T, R> constructor(
    private val ccfit: CloudConfigCtrl,
    private val returnType: Type,
    private val entityType: Type,
    private val isAsync: Boolean
) : EntityAdapter<T, R>, IDataWrapper {

    @Throws(IOException::class)
    override fun adapt(
        moduleId: String?,
        methodParams: MethodParams,
        args: Array<out Any?>
    ): R {
        // The types list always holds the return type, the declared entity type and the resolved
        // element type, in that order. A non-null moduleId argument overrides the method's own.
        val queryParams = EntityQueryParams(moduleId ?: methodParams.moduleId, types = arrayOf(returnType, entityType, entityType()).toList())

        // A null handler slot is skipped but still advances argIndex. Arguments therefore line up
        // with the handler slots by position.
        methodParams.parameterHandlers?.let { handlers ->
            // each handler slot, null or not, consumes the next argument in order
            var argIndex = 0
            handlers.forEach foreach@{ handler ->
                if (handler == null) {
                    argIndex++
                    return@foreach
                }
                handler.apply(queryParams, args[argIndex])
                argIndex++
            }
        }
        // Runs after the handlers, so it records the config code as they left it.
        queryParams.extParam("config_code", queryParams.configCode)
        return QueryExecutor
            .newQuery<T>(ccfit, moduleId ?: methodParams.moduleId, isAsync)
            .queryEntities<R>(queryParams, this@EntitiesAdapterImpl) as R
    }

    /**
     * A List entity type is resolved to its element class. For a sync return of List<Foo>, this
     * yields Foo. For Observable<List<Foo>>, it takes List<Foo> first, then Foo.
     */
    override fun entityType(): Type = if (entityType == List::class.java) {
        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        if (isAsync)
            getParameterUpperBound(0, type as ParameterizedType).getRawType()
        else
            type.getRawType()
    } else {
        entityType
    }

    override fun <ResultT, ReturnT> wrap(queryParams: EntityQueryParams, list: List<ResultT>?): ReturnT? {
        return IDataWrapper.Default.wrap(queryParams, list)
    }

    companion object {
        val FACTORY = object : EntityAdapter.Factory {
            override fun get(
                returnType: Type,
                annotations: Array<out Annotation>,
                cloudConfig: CloudConfigCtrl
            ): EntityAdapter<*, *> {
                val rawType = returnType.getRawType()
                // Any non-Observable return, List included, gives a synchronous adapter.
                if (rawType != Observable::class.java) {
                    return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, rawType, false)
                }
                if (returnType !is ParameterizedType) {
                    throw IllegalStateException(
                        "Observable return type must be parameterized"
                                + " as Observable<Foo> or Observable<? extends Foo>"
                    )
                }
                // The upper bound covers both Observable<Foo> and Observable<? extends Foo>,
                // giving Foo.
                val observableType = getParameterUpperBound(0, returnType)
                val parameterType = observableType.getRawType()
                return EntitiesAdapterImpl<Any, Any>(cloudConfig, returnType, parameterType, true)
            }
        }
    }
}
