/*
 * Records Activity lifecycle callbacks and activity results as tracker log entries. Each method
 * calls a TraceContentHelper routine with the class name and a fixed method id. Its callback
 * passes the content and isRelated flag to AutoEventTracker.insertLog with biz, feature and clazz.
 * onResume is the exception: it defers logging to the first idle moment of the message queue so
 * that it can attach a cost. None of the methods are @JvmStatic, so Java callers reach them
 * through INSTANCE.
 */
package com.platform.usercenter.tracker.inject

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log

import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object ActivityInjector {
    fun injectOnCreate(biz: String, feature: String, clazz: String, intent: Bundle?) {
        try {
            TraceContentHelper.onLifecycle(
                target = clazz,
                methodId = "onCreate",
                params = if (intent != null && !intent.isEmpty) intent.toString() else null
            ) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnCreate error! $e")
        }
    }

    fun injectOnStart(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onStart") { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnStart error! $e")
        }
    }

    fun injectOnResume(biz: String, feature: String, clazz: String) {
        try {
            // The start time is captured before the idle handler is registered, so the measured
            // span includes everything queued ahead of the first idle.
            val startTime = System.currentTimeMillis()
            // Reports the time from onResume until the main looper first goes idle, then unregisters
            Looper.myQueue().addIdleHandler {
                // For example, onResume at 1000 ms and first idle at 1350 ms give a cost of "350".
                val loadDuration = System.currentTimeMillis() - startTime
                TraceContentHelper.onLifecycle(clazz, "onResume", cost = loadDuration.toString()) { content, isRelated ->
                    AutoEventTracker.getInstance()
                        .insertLog(biz, feature, clazz, content, isRelated)
                }
                // Keeping the handler registered would add a new onResume entry on every later
                // idle.
                false
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnResume error! $e")
        }
    }

    fun injectOnPause(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onPause") { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnPause error! $e")
        }
    }

    fun injectOnStop(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onStop") { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnStop error! $e")
        }
    }

    fun injectOnDestroy(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onDestroy") { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnDestroy error! $e")
        }
    }

    fun injectOnActivityResult(
        biz: String,
        feature: String,
        clazz: String,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        try {
            // Only the result Intent's extras are passed. When data is null, the helper receives
            // null for data.
            TraceContentHelper.onActivityResult(
                target = clazz,
                methodId = "onActivityResult",
                requestCode = requestCode,
                resultCode = resultCode,
                data = data?.extras
            ) { content, isRelated ->
                AutoEventTracker.getInstance()
                    .insertLog(biz, feature, clazz, content, isRelated)
            }
        } catch (e: Throwable) {
            Log.e("Injector", "injectOnActivityResult error! $e")
        }
    }
}
