package com.heytap.nearx.tangramconfig.anotation

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import java.lang.annotation.Annotation
import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * Handles a parameter annotation the SDK itself does not know (registered with
 * TangramConfigCtrl.registerAnnotationParser), by making the ParameterHandler for it.
 */
interface AnnotationParser {

    /** Whether this parser handles [annotation]. */
    fun isSupport(annotation: Annotation): Boolean

    /** The handler for parameter [parameterIndex] of [method], which carries [annotation]. */
    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: TangramConfigCtrl,
        method: Method,
        parameterIndex: Int,
        parameterType: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>
}
