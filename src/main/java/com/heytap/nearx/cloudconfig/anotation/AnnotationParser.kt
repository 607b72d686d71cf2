package com.heytap.nearx.cloudconfig.anotation

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.proxy.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Handles a parameter annotation the SDK itself does not know (registered with
 * CloudConfigCtrl.registerAnnotationParser), by making the ParameterHandler for it.
 */
interface AnnotationParser {

    /** Whether this parser handles [annotation]. */
    fun isSupport(annotation: Annotation): Boolean

    /** The handler for parameter [p] of [method], which carries [annotation]. */
    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: CloudConfigCtrl,
        method: Method,
        p: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>
}
