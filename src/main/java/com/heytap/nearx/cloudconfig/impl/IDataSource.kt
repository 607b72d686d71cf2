/*
 * Contract for producing a proxied call's result from its arguments through a data wrapper.
 */
package com.heytap.nearx.cloudconfig.impl

import java.lang.reflect.Type

internal interface IDataSource<ResultT> {

    fun <ReturnT> fireResult(isObservable: Boolean, proxyReturnType: Type, args: Array<Any?>?, adapter: IDataWrapper): ReturnT
}
