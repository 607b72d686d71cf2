package com.heytap.nearx.track.internal.extension

/*
 * Function forms of the extension properties in TrackExt.kt, for callers that use the getter names.
 */

/** The stack trace of this throwable as text; same as [stackMsg]. */
fun Throwable.getStackMsg(): String = stackMsg

/** The stack trace of [throwable] as text. */
@JvmName("stackMsgOf")
fun getStackMsg(throwable: Throwable): String = throwable.stackMsg

/** Hex digest of this string, computed as the [md5] property does. */
fun String.getMd5(): String = md5

/** Whether the CTA switch allows network requests; same as the [isCtaOpen] property. */
fun isCtaOpen(): Boolean = isCtaOpen

/** Logs [message] under [logTag] for analysis; the plain-call form of [String.printLogForAnalysis]. */
fun printLogForAnalysis(message: String, logTag: String, vararg obj: Any = arrayOf()) =
    message.printLogForAnalysis(logTag, *obj)
