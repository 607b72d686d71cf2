/*
 * Wraps a NearMeApi as a no-argument function that returns its appContext each time it is invoked.
 */
package com.platform.usercenter.provider

import android.content.Context
import com.jalrovik.ul.NearMeApi

internal class UcNearMeApiContextClosure2(private val nearMeApi: NearMeApi) : () -> Context {

    override fun invoke(): Context {
        return nearMeApi.appContext
    }
}
