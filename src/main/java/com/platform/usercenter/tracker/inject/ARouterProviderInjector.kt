/*
 * Hook entry points that turn ARouter provider calls, API invocations and navigations into tracker
 * records. Each method passes its arguments to a TraceContentHelper routine, and that routine's
 * callback forwards the content and isRelated flag to AutoEventTracker.insertLog together with
 * biz, feature and clazz. Two methods also record a structured event through insertEvent when
 * reportEvent is true. @JvmStatic lets Java callers invoke them as plain static methods.
 */
package com.platform.usercenter.tracker.inject

import android.util.Log

import com.alibaba.android.arouter.facade.Postcard
import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object ARouterProviderInjector {

    @JvmStatic
    fun injectProviderApis(
        target: Any?,
        biz: String,
        feature: String,
        clazz: String,
        methodId: String,
        params: List<Any?>
    ) {
        try {
            TraceContentHelper.onProviderApis(clazz, methodId, params, target) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            // Catching Throwable includes Errors as well as exceptions, so a failure inside
            // tracking is only logged and never reaches the hooked call.
            Log.e("Injector", "injectProviderApis error! $e")
        }
    }

    @JvmStatic
    fun injectApiInvoke(
        target: Any?,
        biz: String,
        feature: String,
        clazz: String,
        name: String,
        methodId: String,
        reportEvent: Boolean
    ) {
        try {
            TraceContentHelper.onApiInvoke(name, methodId, target) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
            if (reportEvent) {
                // For example, name "login", methodId "m1" and a null target give {name=login,
                // method_id=m1, result=none}. A non-null target is recorded through its
                // toString().
                val params = mutableMapOf("name" to name, "method_id" to methodId, "result" to (target?.toString() ?: "none"))
                AutoEventTracker.getInstance()
                    .insertEvent(biz, feature, clazz, params)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectApiInvoke error! $e")
        }
    }

    @JvmStatic
    fun injectNavigationInvoke(
        postCard: Postcard,
        biz: String,
        feature: String,
        clazz: String,
        reportEvent: Boolean
    ) {
        try {
            TraceContentHelper.onNavigation(postCard.path, postCard.extras) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
            if (reportEvent) {
                val map = mutableMapOf("method_id" to "navigation", "path" to postCard.path)
                // Extras are added only when non-null, so the event map has either two or three
                // keys.
                postCard.extras?.let { map["extras"] = it.toString() }

                AutoEventTracker.getInstance()
                    .insertEvent(biz, feature, clazz, map)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectNavigationInvoke error! $e")
        }
    }
}
