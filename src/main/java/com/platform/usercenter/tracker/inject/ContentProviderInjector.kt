/*
 * Reports content provider calls (query, call, delete, insert and update) to the tracker. Each
 * method passes its arguments to the matching TraceContentHelper hook along with a callback. That
 * callback forwards the content and isStatic flag it receives, together with biz, feature and
 * clazz, to AutoEventTracker.insertLog. The object holds no state, so the methods may be called in
 * any order.
 */
package com.platform.usercenter.tracker.inject

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.jalrovik.trace.TraceContentHelper
import com.platform.usercenter.tracker.AutoEventTracker

object ContentProviderInjector {
    @JvmStatic
    fun injectQuery(
        result: Any?,
        biz: String,
        feature: String,
        clazz: String,
        authority: String?,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ) {
        // The row count is null whenever result is not a Cursor; a null result, for example,
        // passes a null size to onQuery.
        val size = (result as? Cursor)?.count
        // Any Throwable from the helper or the logging callback is logged under the tag Injector
        // and swallowed, so it does not reach the caller.
        try {
            TraceContentHelper.onQuery(
                clazz, uri.toString(), authority, projection, selection, selectionArgs, sortOrder, size
            ) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectQuery error! $t")
        }
    }

    fun injectCall(
        biz: String,
        feature: String,
        clazz: String,
        caller: String?,
        authority: String,
        method: String,
        arg: String?,
        extras: Bundle?
    ) {
        try {
            // Unlike the other hooks, call takes no Uri: authority and method identify the target,
            // and caller may be null.
            TraceContentHelper.onCall(
                clazz, caller, authority, method, arg, extras
            ) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectCall error! $t")
        }
    }

    fun injectDelete(
        biz: String,
        feature: String,
        clazz: String,
        authority: String?,
        uri: Uri,
        selection: String?,
        selectionArgs: Array<String>?
    ) {
        try {
            // The Uri is turned into its string form before it reaches the helper, as in query,
            // insert and update.
            TraceContentHelper.onDelete(
                clazz, uri.toString(), authority, selection, selectionArgs
            ) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectDeletesert error! $t")
        }
    }

    fun injectInsert(
        biz: String,
        feature: String,
        clazz: String,
        authority: String?,
        uri: Uri,
        values: ContentValues?
    ) {
        try {
            TraceContentHelper.onInsert(
                clazz, uri.toString(), authority, values
            ) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectInsert error! $t")
        }
    }

    fun injectUpdate(
        biz: String,
        feature: String,
        clazz: String,
        authority: String?,
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ) {
        try {
            TraceContentHelper.onUpdate(
                clazz, uri.toString(), authority, values, selection, selectionArgs
            ) { content, isStatic ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, content, isStatic)
            }
        } catch (t: Throwable) {
            Log.e("Injector", "injectUpdate error! $t")
        }
    }
}
