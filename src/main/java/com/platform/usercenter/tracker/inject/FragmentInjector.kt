/*
 * Reports fragment lifecycle events to the tracker. Each method passes the class name and event
 * name to TraceContentHelper.onLifecycle, whose callback forwards content and isStatic, together
 * with biz and feature, to AutoEventTracker.insertLog. A shared map of start times, keyed by class
 * name, links three of the calls: injectOnCreateView records the time, injectOnViewCreated turns
 * it into a cost, and injectOnDestroyView drops it. Every body runs inside a try that logs and
 * swallows any Throwable, so no tracing error reaches the caller.
 */
package com.platform.usercenter.tracker.inject

import android.os.Bundle
import android.util.Log
import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object FragmentInjector {
    // onCreateView start time per fragment class, used to report the view creation cost
    private val startTimes = HashMap<String, Long>()

    fun injectOnAttach(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onAttach") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnAttach error! $t")
        }
    }

    fun injectOnCreate(biz: String, feature: String, clazz: String, savedInstanceState: Bundle?) {
        try {
            // The saved state is sent as its string form, or as null when the fragment starts
            // fresh with no saved Bundle.
            TraceContentHelper.onLifecycle(clazz, "onCreate", savedInstanceState?.toString()) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnCreate error! $t")
        }
    }

    fun injectOnCreateView(biz: String, feature: String, clazz: String) {
        try {
            // The start is stored before the event is reported, so the helper's own time for this
            // event is counted in the cost that onViewCreated reports.
            startTimes[clazz] = System.currentTimeMillis()
            TraceContentHelper.onLifecycle(clazz, "onCreateView") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnCreateView error! $t")
        }
    }

    fun injectOnDestroy(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onDestroy") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnDestroy error! $t")
        }
    }

    fun injectOnDestroyView(biz: String, feature: String, clazz: String) {
        try {
            // Removing the entry means a later onViewCreated without a fresh onCreateView reports
            // a null cost rather than a stale one.
            startTimes.remove(clazz)
            TraceContentHelper.onLifecycle(clazz, "onDestroyView") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnDestroyView error! $t")
        }
    }

    fun injectOnPause(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onPause") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnPause error! $t")
        }
    }

    fun injectOnResume(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onResume") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnResume error! $t")
        }
    }

    fun injectOnStart(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onStart") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnStart error! $t")
        }
    }

    fun injectOnStop(biz: String, feature: String, clazz: String) {
        try {
            TraceContentHelper.onLifecycle(clazz, "onStop") { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnStop error! $t")
        }
    }

    fun injectOnViewCreated(biz: String, feature: String, clazz: String) {
        try {
            // Cost is the elapsed milliseconds since injectOnCreateView for this class, as a
            // string: a start of 1000 and a current time of 1045 give "45". With no stored start,
            // the cost is null. The entry stays in the map afterwards.
            val time: String? = if (startTimes.containsKey(clazz)) {
                (System.currentTimeMillis() - startTimes[clazz]!!).toString()
            } else {
                null
            }

            TraceContentHelper.onLifecycle(clazz, "onViewCreated", cost = time) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectOnViewCreated error! $t")
        }
    }
}
