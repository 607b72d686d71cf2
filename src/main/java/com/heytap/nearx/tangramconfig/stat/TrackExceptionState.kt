/*
 * Creates one exception tracker under a fixed numeric id. It reports the given version and keeps
 * only throwables whose stack has a frame from a class name containing "cloudconfig". The
 * companion's double-checked lock lets only the first registration build the instance, so later
 * calls with another context or version do nothing.
 */
package com.heytap.nearx.tangramconfig.stat

import android.content.Context
import com.heytap.nearx.visulization_assist.TrackSerializable as Marker
import com.jalrovik.track.ExceptionTracker
import com.heytap.nearx.track.IExceptionProcess

class TrackExceptionState private constructor(context: Context, version: String) {
    val context: Context
    val version: String

    init {
        this.context = context
        this.version = version
        val exceptionTracker = ExceptionTracker.create(20246L, context)
        exceptionTracker.attachProcessor(object : IExceptionProcess {
            override fun getModuleVersion(): String {
                return version
            }

            override fun getKvProperties(): Marker? {
                return null
            }

            // Only report crashes whose stack passes through cloud config classes
            override fun filter(thread: Thread?, e: Throwable?): Boolean {
                // A null throwable, or a stack with no matching frame, is rejected; the first
                // matching frame accepts at once.
                if (e != null) {
                    for (stEach in e.stackTrace) {
                        if (stEach.className.contains("cloudconfig")) {
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    companion object {
        /**
         * Volatile lets the unlocked first check see a fully built instance.
         */
        @Volatile
        var instance: TrackExceptionState? = null

        fun registerExceptionCollector(context: Context, version: String) {
            if (instance == null) {
                synchronized(TrackExceptionState::class) {
                    if (instance == null) {
                        instance = TrackExceptionState(context, version)
                    }
                }
            }
        }
    }
}
