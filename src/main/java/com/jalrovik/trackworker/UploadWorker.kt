/*
 * Queues upload-related messages for one appId onto a dedicated HandlerThread and dispatches them
 * to a TrackListener or to per-appId state. Callers post through sendImmediately or sendDelayed.
 * Both take a shared lock, drop a message whose what code is already queued, and log instead of
 * posting when there is no handler. UploadHandler runs on the worker thread and routes each
 * message by its what code, reading the appId from arg1 and a count from arg2.
 */
package com.jalrovik.trackworker

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.jalrovik.track2.TrackListener
import com.jalrovik.tracklog.Module2Tag
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.utils.Logger

/**
 * The worker's appId only names the thread and appears in logs; the handler takes its appId from
 * each message instead.
 */
internal class UploadWorker(private val appId: Long, trackUploadManager: TrackListener) {

    /**
     * Makes the pending-check and the post one step, so two callers cannot both see no pending
     * message and both enqueue the same what.
     */
    private val lock = Any()

    /**
     * The thread starts during construction, so each UploadWorker owns one running looper thread
     * named after its appId; the second HandlerThread argument is its priority.
     */
    private val mHandler: UploadHandler? =
        ("com.oplus.nearx.track.internal.upload.TrackUploadManager.Worker.$appId")
            .let { name ->
                HandlerThread(
                    name,
                    5
                ).also { it.start() }.looper.run {
                    UploadHandler(this, trackUploadManager)
                }
            }

    /**
     * hasMessages ignores obj and args, so a message whose what matches a pending one is dropped
     * even when its payload differs.
     */
    fun sendImmediately(message: Message) {
        synchronized(lock) {
            mHandler?.let { handler ->
                // Message 10 is always sent, even when one is already queued
                if (message.what == 10 || !handler.hasMessages(message.what)) {
                    Logger.b(
                        Module2Tag.MODULE2_TAG,
                        "Worker",
                        "appId=[$appId] send immediately messageId=[${message.what}]---current thread[${Thread.currentThread()}]",
                        null,
                        12
                    )
                    handler.sendMessage(message)
                }
            } ?: run {
                Logger.h(
                    Module2Tag.MODULE2_TAG,
                    "Worker", "Dead worker dropping a message: " + message.what,
                    null, 12
                )
            }
            Unit
        }
    }

    /**
     * Applies the same per-what check with no exception for 10; when a match is already queued,
     * the earlier message keeps its time and this one is only logged.
     */
    fun sendDelayed(message: Message, delayMillis: Long) {
        synchronized(lock) {
            mHandler?.let { handler ->
                if (!handler.hasMessages(message.what)) {
                    Logger.b(
                        Module2Tag.MODULE2_TAG,
                        "Worker",
                        "appId=[$appId] delay ${delayMillis}ms send messageId=[${message.what}]---current thread[${Thread.currentThread()}]",
                        null,
                        12
                    )
                    handler.sendMessageDelayed(message, delayMillis)
                    Unit
                } else {
                    Logger.h(
                        Module2Tag.MODULE2_TAG,
                        "Worker", "appId=[$appId] mHandler has Messages what: ${message.what}",
                        null, 12
                    )
                    Unit
                }
            } ?: run {
                Logger.h(
                    Module2Tag.MODULE2_TAG,
                    "Worker", "Dead worker dropping a message: " + message.what,
                    null, 12
                )
            }
        }
    }

    private class UploadHandler(looper: Looper, private val uploadManager: TrackListener) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
            try {
                // arg1 carries the appId as an Int and is widened here, so ids outside Int range
                // cannot travel in a message.
                val appId = msg.arg1.toLong()
                // arg2 serves as the retry count for join updates and as the value forwarded to
                // onRetryScheduled.
                val msgWhat = msg.arg2
                Logger.b(
                    Module2Tag.MODULE2_TAG,
                    "Worker",
                    "appId[$appId] do upload messageId=[${msg.what}]",
                    null,
                    12
                )
                uploadManager.run {
                    when (msg.what) {
                        // obj must be a TrackBean for 10 and a String joinId for 1281 and 50351; a
                        // wrong type throws ClassCastException, which the catch below logs.
                        10 -> onTrackRecorded(msg.obj as TrackBean)
                        1281 -> ((msg.obj as String) to msg.arg2).let { (joinId, retryTimes) ->
                            Logger.b(
                                Module2Tag.MODULE2_TAG,
                                "Worker",
                                "do delay notifyUpdate($joinId, $retryTimes)",
                                null,
                                12
                            )
                            // Passes retryTimes before joinId to j_2.n on the result of
                            // ContextManager.a.a for this message's appId.
                            ContextManager.a.a(appId).j_2.n(
                                retryTimes,
                                joinId
                            )
                        }
                        // Takes the same join-update path as 1281 under a second what code.
                        50351 -> ((msg.obj as String) to msg.arg2).let { (joinId, retryTimes) ->
                            Logger.b(
                                Module2Tag.MODULE2_TAG,
                                "Worker",
                                "do delay notifyUpdate($joinId, $retryTimes)",
                                null,
                                12
                            )
                            ContextManager.a.a(appId).j_2.n(
                                retryTimes,
                                joinId
                            )
                        }
                        // Codes 100, 101, 110 and 111 report TIMING retries, and 300, 301, 310 and
                        // 311 report HASH retries; each forwards arg2 unchanged.
                        100 -> onRetryScheduled(
                            UploadType.TIMING.value(),
                            msgWhat
                        )
                        101 -> onRetryScheduled(
                            UploadType.TIMING.value(),
                            msgWhat
                        )
                        300 -> onRetryScheduled(
                            UploadType.HASH.value(),
                            msgWhat
                        )
                        301 -> onRetryScheduled(UploadType.HASH.value(), msgWhat)
                        110 -> onRetryScheduled(UploadType.TIMING.value(), msgWhat)
                        111 -> onRetryScheduled(UploadType.TIMING.value(), msgWhat)
                        400 -> onPause()
                        310 -> onRetryScheduled(
                            UploadType.HASH.value(), msgWhat
                        )
                        311 -> onRetryScheduled(
                            UploadType.HASH.value(), msgWhat
                        )
                        else -> Logger.h(
                            Module2Tag.MODULE2_TAG,
                            "Worker",
                            "Unexpected message received by TrackData worker: $msg",
                            null,
                            12
                        )
                    }
                }
            } catch (t: RuntimeException) {
                // Only RuntimeExceptions are caught, so a bad message is logged and the looper
                // keeps serving later ones; Errors still propagate.
                Logger.h(Module2Tag.MODULE2_TAG, "Worker", "Worker throw an unhandled exception", t, 8)
            }
        }

    }

}
