/*
 * Declares a source that builds a typed return value from call arguments through an IDataWrapper.
 */
package com.heytap.nearx.tangramconfig.impl

import java.lang.reflect.Type

internal interface IDataSource<ResultT> {
    fun <ReturnT> fireResult(
        ipc: Boolean,
        resultType: Type,
        args: Array<Any?>,
        wrapper: IDataWrapper
    ): ReturnT
}
