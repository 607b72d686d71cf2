package com.jalrovik.trace

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle

/**
 * Builds the trace line of one hooked call (a lifecycle step, a provider API, a navigation, a
 * content provider operation) and hands it to the callback together with a "sensitive" flag.
 *
 * The line reads "target.methodId key=value ...", e.g. "SelectDateFragment.onViewCreated cost=45"
 * or "IDiffProvider.isOpenSdk result=true". Entries whose value is null are left out. The flag is
 * true when the line carries data supplied by the caller (arguments, bundles, values, results,
 * uris); the tracker masks such lines before logging them. Step names, codes, counts and costs are
 * not treated as caller data.
 */
object TraceContentHelper {

    /** Activity, fragment and service lifecycle steps; [params] are the creation arguments. */
    fun onLifecycle(
        target: String,
        methodId: String,
        params: String? = null,
        cost: String? = null,
        callback: (String, Boolean) -> Unit
    ) {
        emit(target, methodId, linkedMapOf("cost" to cost), linkedMapOf("params" to params), callback)
    }

    fun onActivityResult(
        target: String,
        methodId: String,
        requestCode: Int,
        resultCode: Int,
        data: Bundle?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, methodId,
            linkedMapOf("requestCode" to requestCode.toString(), "resultCode" to resultCode.toString()),
            linkedMapOf("data" to bundleText(data)),
            callback
        )
    }

    fun onReceive(target: String, methodId: String, intent: Intent, callback: (String, Boolean) -> Unit) {
        emit(
            target, methodId,
            linkedMapOf("action" to intent.action),
            linkedMapOf("uri" to intent.dataString, "extras" to bundleText(intent.extras)),
            callback
        )
    }

    /** A provider API entered with [params]; [result] is the instance or value handed back, if any. */
    fun onProviderApis(
        target: String,
        methodId: String,
        params: List<Any?>?,
        result: Any?,
        callback: (String, Boolean) -> Unit
    ) {
        val args = if (params.isNullOrEmpty()) null else params.joinToString(", ", "[", "]") { it.toString() }
        emit(target, methodId, linkedMapOf(), linkedMapOf("params" to args, "result" to result?.toString()), callback)
    }

    /** A provider interface method ([name].[methodId]) called by the app, with its [result]. */
    fun onApiInvoke(name: String, methodId: String, result: Any?, callback: (String, Boolean) -> Unit) {
        emit(name, methodId, linkedMapOf(), linkedMapOf("result" to result?.toString()), callback)
    }

    /** An ARouter navigation to [path]. */
    fun onNavigation(path: String?, extras: Bundle?, callback: (String, Boolean) -> Unit) {
        emit("ARouter", "navigation", linkedMapOf("path" to path), linkedMapOf("extras" to bundleText(extras)), callback)
    }

    fun onQuery(
        target: String,
        uri: String,
        authority: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        size: Int?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, "query",
            linkedMapOf("authority" to authority, "size" to size?.toString()),
            linkedMapOf(
                "uri" to uri,
                "projection" to projection?.contentToString(),
                "selection" to selection,
                "selectionArgs" to selectionArgs?.contentToString(),
                "sortOrder" to sortOrder
            ),
            callback
        )
    }

    fun onCall(
        target: String,
        caller: String?,
        authority: String,
        method: String,
        arg: String?,
        extras: Bundle?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, "call",
            linkedMapOf("caller" to caller, "authority" to authority, "callMethod" to method),
            linkedMapOf("arg" to arg, "extras" to bundleText(extras)),
            callback
        )
    }

    fun onDelete(
        target: String,
        uri: String,
        authority: String?,
        selection: String?,
        selectionArgs: Array<String>?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, "delete",
            linkedMapOf("authority" to authority),
            linkedMapOf("uri" to uri, "selection" to selection, "selectionArgs" to selectionArgs?.contentToString()),
            callback
        )
    }

    fun onInsert(
        target: String,
        uri: String,
        authority: String?,
        values: ContentValues?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, "insert",
            linkedMapOf("authority" to authority),
            linkedMapOf("uri" to uri, "values" to values?.toString()),
            callback
        )
    }

    fun onUpdate(
        target: String,
        uri: String,
        authority: String?,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
        callback: (String, Boolean) -> Unit
    ) {
        emit(
            target, "update",
            linkedMapOf("authority" to authority),
            linkedMapOf(
                "uri" to uri,
                "values" to values?.toString(),
                "selection" to selection,
                "selectionArgs" to selectionArgs?.contentToString()
            ),
            callback
        )
    }

    /**
     * Joins the line and calls back once. [plain] entries come first, then [data] entries; the
     * line is sensitive when any [data] entry has a value.
     */
    internal fun emit(
        target: String,
        methodId: String,
        plain: Map<String, String?>,
        data: Map<String, String?>,
        callback: (String, Boolean) -> Unit
    ) {
        val builder = StringBuilder(target).append('.').append(methodId)
        for ((key, value) in plain) {
            if (value != null) builder.append(' ').append(key).append('=').append(value)
        }
        var sensitive = false
        for ((key, value) in data) {
            if (value != null) {
                builder.append(' ').append(key).append('=').append(value)
                sensitive = true
            }
        }
        callback(builder.toString(), sensitive)
    }

    /**
     * A bundle as "{key=value, ...}"; null or empty bundles give null so they are left out. Reading
     * the keys unparcels the bundle, which its own toString does not do.
     */
    internal fun bundleText(bundle: Bundle?): String? {
        if (bundle == null || bundle.isEmpty) return null
        return bundle.keySet().joinToString(", ", "{", "}") { key ->
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            "$key=${if (value is Bundle) bundleText(value) ?: "{}" else value.toString()}"
        }
    }
}
