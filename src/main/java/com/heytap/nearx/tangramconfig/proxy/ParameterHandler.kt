package com.heytap.nearx.tangramconfig.proxy

import com.heytap.nearx.tangramconfig.bean.EntityQueryParams

/**
 * Applies one annotated argument of a config service call to the query parameters (one handler
 * per annotated parameter).
 */
abstract class ParameterHandler<T> {

    /** Puts the argument [member] into [params]. */
    abstract fun apply(params: EntityQueryParams, member: T?)
}
