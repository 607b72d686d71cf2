/*
 * Registers tracker logging for a service class's lifecycle methods through
 * TraceContentHelper.onLifecycle, with one entry point per method name. Each entry point passes
 * clazz as the target and a fixed method id, plus a callback that forwards the reported content
 * and success flag to AutoEventTracker.insertLog together with the caller's biz, feature and
 * clazz. The five methods share this shape and differ only in the method id string and the error
 * message. Errors raised during registration are caught and logged, not thrown.
 */
package com.platform.usercenter.tracker.inject

import android.util.Log
import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object ServiceInjector {

    fun injectOnBind(biz: String, feature: String, clazz: String) {
        // Catching Throwable keeps even Errors from reaching the caller; the only trace of a
        // failure is the log line below.
        try {
            // The tracker is looked up inside the callback, so it is resolved each time content is
            // reported, not at registration.
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onBind",
                callback = { content, isSuccessView ->
                    val tracker = AutoEventTracker.Companion.getInstance()
                    tracker.insertLog(biz, feature, clazz, content, isSuccessView)
                }
            )
        } catch (e: Throwable) {
            // The "Injector" tag is shared by all five methods; the message text names which one
            // failed.
            Log.e("Injector", "injectOnBind error! $e")
        }
    }

    fun injectOnCreate(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onCreate",
                callback = { content, isSuccessView ->
                    val tracker = AutoEventTracker.Companion.getInstance()
                    tracker.insertLog(biz, feature, clazz, content, isSuccessView)
                }
            )
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnCreate error! $e")
        }
    }

    fun injectOnStartCommand(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onStartCommand",
                callback = { content, isSuccessView ->
                    val tracker = AutoEventTracker.Companion.getInstance()
                    tracker.insertLog(biz, feature, clazz, content, isSuccessView)
                }
            )
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnStartCommand error! $e")
        }
    }

    fun injectOnUnbind(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onUnbind",
                callback = { content, isSuccessView ->
                    val tracker = AutoEventTracker.Companion.getInstance()
                    tracker.insertLog(biz, feature, clazz, content, isSuccessView)
                }
            )
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnUnbind error! $e")
        }
    }

    fun injectOnDestroy(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onDestroy",
                callback = { content, isSuccessView ->
                    val tracker = AutoEventTracker.Companion.getInstance()
                    tracker.insertLog(biz, feature, clazz, content, isSuccessView)
                }
            )
        } catch (e: Throwable) {
            // Only the exception's string form goes into the message, so no stack trace is logged.
            Log.e("Injector", "injectOnDestroy error! $e")
        }
    }
}
