package com.jalrovik.webroute

import android.content.Context
import com.jalrovik.webext.RouterData
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Route interceptors of [com.jalrovik.webext.WebExtRouter]: before the router starts a web page's
 * activity, each interceptor may take the navigation over (open a browser, another activity).
 * The interceptor added last is asked first; the first one that returns true wins.
 */
class RouteInterceptors private constructor() {

    private val interceptors = CopyOnWriteArrayList<(Context, RouterData) -> Boolean>()

    fun add(interceptor: (Context, RouterData) -> Boolean) {
        interceptors.add(0, interceptor)
    }

    fun remove(interceptor: (Context, RouterData) -> Boolean) {
        interceptors.remove(interceptor)
    }

    /** Whether an interceptor took the navigation of [data] over. */
    fun intercept(context: Context, data: RouterData): Boolean {
        for (interceptor in interceptors) {
            if (interceptor(context, data)) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        val instance = RouteInterceptors()
    }
}
