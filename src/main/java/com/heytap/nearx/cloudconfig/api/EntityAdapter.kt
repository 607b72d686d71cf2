package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.MethodParams
import java.lang.reflect.Type

/**
 * Turns a call of a config service method into a query of the config and its result of type
 * [R] (the entity, a list of entities, or an Observable of them).
 */
interface EntityAdapter<T, R> {

    /** Runs the query for a call with [args]; [moduleId] overrides the method's config when given. */
    fun adapt(moduleId: String?, methodParams: MethodParams, args: Array<out Any?>): R

    /** The entity type the config rows are converted to. */
    fun entityType(): Type

    /** Makes the adapter for a service method's return type, or null if it does not handle it. */
    interface Factory {
        fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            cloudConfig: CloudConfigCtrl
        ): EntityAdapter<*, *>?
    }
}
