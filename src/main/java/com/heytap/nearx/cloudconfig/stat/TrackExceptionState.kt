/*
 * Sets up one process-wide exception collector for this module. The first call to
 * registerExceptionCollector builds the single instance, and its init block creates an
 * ExceptionTracker with a processor that reports the given version and accepts only throwables
 * whose stack passes through a class with "cloudconfig" in its name. Later calls keep the first
 * context and version.
 */
package com.heytap.nearx.cloudconfig.stat

import android.content.Context
import com.heytap.nearx.visulization_assist.TrackSerializable as Marker
import com.jalrovik.track.ExceptionTracker
import com.heytap.nearx.track.IExceptionProcess

class TrackExceptionState private constructor(
    val context: Context,
    val version: String
) {

    companion object {

        @Volatile
        var instance: TrackExceptionState? = null

        fun registerExceptionCollector(context: Context, version: String) {
            // Checked without the lock and again inside it, so racing threads build only one
            // instance; @Volatile makes the stored instance visible to the outer check.
            if (instance == null) {
                synchronized(TrackExceptionState::class) {
                    if (instance == null) {
                        instance = TrackExceptionState(context, version)
                    }
                }
            }
        }
    }

    init {
        ExceptionTracker.create(
            20246,
            context
        ).attachProcessor(object : IExceptionProcess {
            override fun getModuleVersion(): String {
                return version
            }

            // Returns true at the first matching frame: a frame in
            // com.heytap.nearx.cloudconfig.Foo is accepted, while a stack made only of
            // android.view frames, or a null throwable, returns false.
            override fun filter(thread: Thread?, ex: Throwable?): Boolean {
                if (ex != null) {
                    val stackTraceElements = ex.stackTrace
                    for (stackTraceElement in stackTraceElements) {
                        val className = stackTraceElement.className
                        if (className.contains("cloudconfig")) {
                            return true
                        }
                    }
                }
                return false
            }

            override fun getKvProperties(): Marker? {
                return null
            }

        })
    }
}
