/*
 * Each record function sorts its arguments into two ordered maps and passes them, with the class
 * name, method id and callback, to TraceContentHelper.emit. The first map holds plain fields and
 * the second holds caller data. Queries go to TraceContentHelper.onQuery instead. The object keeps
 * no state of its own. Linked maps keep insertion order, so the order written here is the order
 * the keys are passed on.
 */
package com.jalrovik.ipc

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.jalrovik.trace.TraceContentHelper

/**
 * Builds the trace line of one inter-process call made by the app (starting activities, binding
 * services, sending broadcasts, content provider calls) and hands it to the callback with the
 * "sensitive" flag, in the same "clazz.methodId key=value ..." form as [TraceContentHelper].
 * Intent extras, uris, provider arguments, values and results count as caller data; component
 * names, actions, codes and counts do not.
 */
object IpcRecorder {

    /**
     * Only the service name is reported, as a plain field. The empty second map means nothing in
     * this record counts as caller data.
     */
    fun recordServiceCall(clazz: String, methodId: String, name: String?, callback: (String, Boolean) -> Unit) {
        TraceContentHelper.emit(clazz, methodId, linkedMapOf("name" to name), linkedMapOf(), callback)
    }

    fun recordServiceConnection(
        clazz: String,
        methodId: String,
        name: String,
        binder: IBinder?,
        callback: (String, Boolean) -> Unit
    ) {
        val plain = linkedMapOf<String, String?>("name" to name)
        // Only a connect carries a binder worth reporting.
        if (methodId == "onServiceConnected") {
            // The binder itself is not passed on, only whether it was null, e.g. binder=notNull.
            plain["binder"] = if (binder == null) "null" else "notNull"
        }
        TraceContentHelper.emit(clazz, methodId, plain, linkedMapOf(), callback)
    }

    fun recordIntent(
        clazz: String,
        methodId: String,
        name: String?,
        requestCode: Int?,
        action: String?,
        data: String?,
        extras: Bundle?,
        callback: (String, Boolean) -> Unit
    ) {
        // A missing requestCode becomes a null map value rather than being left out. The data uri
        // string and the flattened extras go into the caller-data map.
        TraceContentHelper.emit(
            clazz, methodId,
            linkedMapOf("name" to name, "requestCode" to requestCode?.toString(), "action" to action),
            linkedMapOf("uri" to data, "params" to TraceContentHelper.bundleText(extras)),
            callback
        )
    }

    fun recordActivityResult(
        clazz: String,
        methodId: String,
        requestCode: Int?,
        resultCode: Int,
        extras: Bundle?,
        callback: (String, Boolean) -> Unit
    ) {
        // resultCode is an Int that is never null, so only requestCode can be a null entry here.
        TraceContentHelper.emit(
            clazz, methodId,
            linkedMapOf("requestCode" to requestCode?.toString(), "resultCode" to resultCode.toString()),
            linkedMapOf("extras" to TraceContentHelper.bundleText(extras)),
            callback
        )
    }

    fun recordBroadcast(
        clazz: String,
        methodId: String,
        intent: Intent,
        pkg: String?,
        permission: String?,
        callback: (String, Boolean) -> Unit
    ) {
        // The intent's action, the target package and the permission are plain fields. The
        // intent's data string and extras are caller data.
        TraceContentHelper.emit(
            clazz, methodId,
            linkedMapOf("action" to intent.action, "package" to pkg, "permission" to permission),
            linkedMapOf("uri" to intent.dataString, "extras" to TraceContentHelper.bundleText(intent.extras)),
            callback
        )
    }

    fun recordProviderCall(
        clazz: String,
        authority: String?,
        uri: String,
        method: String,
        arg: String?,
        extras: Bundle?,
        result: Bundle?,
        callback: (String, Boolean) -> Unit
    ) {
        // The method id is always "call", and the provider method name is reported under the key
        // callMethod. Both the request extras and the returned bundle are caller data.
        TraceContentHelper.emit(
            clazz, "call",
            linkedMapOf("authority" to authority, "callMethod" to method),
            linkedMapOf(
                "uri" to uri,
                "arg" to arg,
                "extras" to TraceContentHelper.bundleText(extras),
                "result" to TraceContentHelper.bundleText(result)
            ),
            callback
        )
    }

    fun recordProviderDelete(
        clazz: String,
        uri: String,
        authority: String?,
        where: String?,
        selectionArgs: Array<String>?,
        result: Int,
        callback: (String, Boolean) -> Unit
    ) {
        // selectionArgs is rendered with contentToString, e.g. ["a", "b"] becomes "[a, b]", and a
        // null array gives a null entry. The deleted-row count is plain.
        TraceContentHelper.emit(
            clazz, "delete",
            linkedMapOf("authority" to authority, "result" to result.toString()),
            linkedMapOf("uri" to uri, "where" to where, "selectionArgs" to selectionArgs?.contentToString()),
            callback
        )
    }

    fun recordProviderInsert(
        clazz: String,
        uri: String,
        authority: String?,
        values: ContentValues?,
        extras: Bundle?,
        result: String?,
        callback: (String, Boolean) -> Unit
    ) {
        // The values are rendered with ContentValues.toString. The result string is placed with
        // the caller data.
        TraceContentHelper.emit(
            clazz, "insert",
            linkedMapOf("authority" to authority),
            linkedMapOf(
                "uri" to uri,
                "values" to values?.toString(),
                "extras" to TraceContentHelper.bundleText(extras),
                "result" to result
            ),
            callback
        )
    }

    fun recordProviderQuery(
        clazz: String,
        uri: String,
        authority: String?,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        count: Int?,
        callback: (String, Boolean) -> Unit
    ) {
        // All query arguments go to onQuery unchanged, and no maps are built here. count may be
        // null.
        TraceContentHelper.onQuery(clazz, uri, authority, projection, selection, selectionArgs, sortOrder, count, callback)
    }
}
