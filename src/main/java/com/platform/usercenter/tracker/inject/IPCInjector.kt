/*
 * Runs Android IPC operations (service bind and unbind, broadcasts, activity starts, content
 * provider calls) and reports each one, and also reports activity-result contract intents and
 * ServiceConnection callbacks handed in by their callers. Methods that wrap a call run it first:
 * directly when the caller's type is known, or by reflection otherwise. They then pass the
 * arguments and outcome to the matching IpcRecorder method, whose callback forwards to
 * AutoEventTracker.insertLog. Only when isDebug is true do they also build a flat string map for
 * AutoEventTracker.insertEvent. Reporting sits in a try that catches Throwable, so a reporting
 * failure never changes the returned value, while an exception from the real call reaches the
 * caller. Shorter overloads fill the missing bundle, signal, permission or options with null, and
 * the start-activity family uses -1 to mean no request code.
 */
package com.platform.usercenter.tracker.inject

import android.app.Activity
import android.app.Fragment
import android.content.ComponentName
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.IBinder
import android.os.RemoteException
import android.util.Log
import com.jalrovik.ipc.IpcRecorder
import com.platform.account.webview.util.ReflectUtil
import com.platform.usercenter.tracker.AutoEventTracker
import java.util.Arrays

/**
 * Holds no state: every method reports only what its parameters and the call result carry, and it
 * passes biz, feature and clazz unchanged to both tracker calls.
 */
object IPCInjector {

    /**
     * [Context.bindService]
     */
    @JvmStatic
    fun injectBindService(
        caller: Any, intent: Intent,
        conn: ServiceConnection, flags: Int,
        biz: String, feature: String, clazz: String,
        isDebug: Boolean
    ): Boolean {
        // A Context is bound directly. Any other caller has bindService invoked by name with
        // (Intent, ServiceConnection, int) parameter types, and a null reflective result is taken
        // as false.
        val resultValue: Boolean = if (caller is Context) {
            caller.bindService(intent, conn, flags)
        } else {
            ReflectUtil.invokeMethod(
                caller, "bindService",
                arrayOf<Class<*>>(Intent::class.java, ServiceConnection::class.java, Int::class.java),
                arrayOf(intent, conn, flags)
            ) as Boolean? ?: false
        }
        // Reporting starts only after the bind has returned. A Throwable raised while reporting is
        // logged and dropped, so the caller still gets the bind result.
        try {
            // A bind intent without an explicit component is recorded with no service name.
            val name = intent.component?.flattenToShortString()
            IpcRecorder.recordServiceCall(
                clazz, "bindService", name
            ) { meta, result ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
            }
            if (isDebug == true) {
                // methodId is always present, and name only when the intent is explicit. For
                // example, ComponentName("com.example", "com.example.Svc") is stored as
                // "com.example/.Svc".
                val map = mutableMapOf("methodId" to "bindService")
                name?.let { map["name"] = it }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectBindService error! $th")
        }
        return resultValue
    }

    /**
     * [androidx.activity.result.contract.ActivityResultContract.createIntent]
     */
    @JvmStatic
    fun injectContractCreateIntent(
        intent: Any, biz: String, feature: String,
        clazz: String, isDebug: Boolean
    ) {
        // Nothing is launched here; only the intent the contract produced is described. A return
        // value that is not an Intent is skipped without any record.
        if (intent is Intent) {
            try {
                val name = intent.component?.flattenToShortString()
                // The slot that carries the request code in injectStartActivityResultWithOption is
                // null here, because a contract intent has none.
                IpcRecorder.recordIntent(
                    clazz, "createIntent", name,
                    null, intent.action, intent.dataString, intent.extras,
                    { meta, result ->
                        AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                    }
                )
                if (isDebug == true) {
                    val map = mutableMapOf("methodId" to "createIntent")
                    if (name != null) {
                        map["name"] = name
                    }
                    intent.action?.let { map["action"] = it }
                    intent.dataString?.let { map["uri"] = it }
                    intent.extras?.let { bundle ->
                        if (!bundle.isEmpty) {
                            map["params"] = bundle.toString()
                        }
                    }
                    AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
                }
            } catch (th: Throwable) {
                Log.e("Injector", "injectContractCreateIntent error! $th")
            }
        }
    }

    /**
     * [androidx.activity.result.contract.ActivityResultContract.parseResult]
     */
    @JvmStatic
    fun injectContractParseResult(
        resultCode: Int, intent: Intent?, biz: String,
        feature: String, clazz: String, isDebug: Boolean
    ) {
        try {
            // Only the result code and the extras of the result intent are recorded. A null intent
            // gives null extras rather than an error.
            IpcRecorder.recordActivityResult(
                clazz, "parseResult",
                null, resultCode, intent?.extras,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                // The result code is always present in the map as decimal text, so RESULT_OK is
                // stored as "-1".
                val map = mutableMapOf("methodId" to "parseResult", "resultCode" to resultCode.toString())
                intent?.extras?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["extras"] = bundle.toString()
                    }
                }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectContractParseResult error! $th")
        }
    }

    /**
     * [android.content.ContentResolver.call]
     */
    @JvmStatic
    fun injectProviderCall(
        caller: Any, uri: Uri,
        method: String, arg: String?,
        extras: Bundle?, biz: String,
        feature: String, clazz: String, isDebug: Boolean
    ): Bundle? {
        // The caller must be a ContentResolver. Any other type throws ClassCastException here,
        // before anything is recorded.
        val resultValue: Bundle? = (caller as ContentResolver).call(uri, method, arg, extras)
        try {
            // The recorder gets both the request (uri, method, arg, extras) and the bundle the
            // provider returned.
            IpcRecorder.recordProviderCall(
                clazz, null, uri.toString(), method,
                arg, extras, resultValue,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "call", "uri" to uri.toString(), "callMethod" to method)
                arg?.let { map["arg"] = it }
                extras?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["extras"] = bundle.toString()
                    }
                }
                // A null or empty result bundle is left out, so the map cannot tell a null reply
                // from an empty one.
                resultValue?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["result"] = bundle.toString()
                    }
                }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectProviderCall error! $th")
        }
        return resultValue
    }

    /**
     * [android.content.ContentResolver.delete] or [android.content.ContentProviderClient.delete]
     */
    @JvmStatic
    @Throws(RemoteException::class)
    fun injectProviderDelete(
        caller: Any, uri: Uri,
        where: String?, selectionArgs: Array<String>?,
        biz: String, feature: String, clazz: String, isDebug: Boolean
    ): Int {
        // Deletes on a ContentResolver or a ContentProviderClient; the client can throw
        // RemoteException, hence the @Throws. Any other caller deletes nothing and reports 0 rows.
        val resultValue = when (caller) {
            is ContentResolver -> {
                caller.delete(uri, where, selectionArgs)
            }

            is ContentProviderClient -> {
                caller.delete(uri, where, selectionArgs)
            }

            else -> {
                0
            }
        }
        try {
            IpcRecorder.recordProviderDelete(
                clazz, uri.toString(), null, where, selectionArgs, resultValue,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "delete", "uri" to uri.toString())
                where?.let { map["where"] = it }
                selectionArgs?.let { map["selectionArgs"] = Arrays.toString(it) }
                // The row count is always recorded, including 0, so a delete that matched nothing
                // still shows a result.
                map["result"] = resultValue.toString()
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectProviderDelete error! $th")
        }
        return resultValue
    }

    /**
     * [android.content.ContentResolver.insert] or [android.content.ContentProviderClient.insert]
     */
    @JvmStatic
    @Throws(RemoteException::class)
    fun injectProviderInsert(
        caller: Any, uri: Uri,
        values: ContentValues?, extras: Bundle?,
        biz: String, feature: String,
        clazz: String, isDebug: Boolean
    ): Uri? {
        // The three-argument insert with extras exists only from API 30 (R). Below that the extras
        // are not given to the provider, but they are still recorded.
        val resultUri: Uri? = when (caller) {
            is ContentResolver -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    caller.insert(uri, values, extras)
                } else {
                    caller.insert(uri, values)
                }
            }

            is ContentProviderClient -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    caller.insert(uri, values, extras)
                } else {
                    caller.insert(uri, values)
                }
            }

            else -> {
                // A caller of any other type inserts nothing and gives a null Uri.
                null
            }
        }
        try {
            IpcRecorder.recordProviderInsert(
                clazz, uri.toString(), null, values, extras, resultUri?.toString(),
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "insert", "uri" to uri.toString())
                values?.let { map["values"] = it.toString() }
                extras?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["extras"] = bundle.toString()
                    }
                }
                // A null result Uri, from a failed insert or an unknown caller, adds no result
                // entry.
                resultUri?.let { map["result"] = it.toString() }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectProviderInsert error! $th")
        }
        return resultUri
    }

    /**
     * [android.content.ContentResolver.insert] or [android.content.ContentProviderClient.insert]
     */
    @JvmStatic
    @Throws(RemoteException::class)
    fun injectProviderInsertWithoutBundle(
        caller: Any, uri: Uri,
        values: ContentValues?, biz: String,
        feature: String, clazz: String, isDebug: Boolean
    ): Uri? {
        // Reuses the full insert path with null extras, so on every API level the two-argument
        // insert semantics apply.
        return injectProviderInsert(caller, uri, values, null, biz, feature, clazz, isDebug)
    }

    /**
     * [android.content.ContentResolver.query] or [android.content.ContentProviderClient.query]
     */
    @JvmStatic
    fun injectProviderQuery(
        caller: Any, uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?, cancellationSignal: CancellationSignal?,
        biz: String, feature: String, clazz: String, isDebug: Boolean
    ): Cursor? {
        // Both caller types receive the cancellation signal. Any other caller yields a null cursor
        // without querying.
        val resultValue: Cursor? = when (caller) {
            is ContentResolver -> {
                caller.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
            }

            is ContentProviderClient -> {
                caller.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
            }

            else -> {
                null
            }
        }
        try {
            // The row count is read from the cursor before it is returned to the caller. A null
            // cursor passes a null count.
            IpcRecorder.recordProviderQuery(
                clazz, uri.toString(), null, projection, selection,
                selectionArgs, sortOrder, resultValue?.count,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                })
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "query", "uri" to uri.toString())
                projection?.let { map["projection"] = Arrays.toString(it) }
                selection?.let { map["selection"] = it }
                selectionArgs?.let { map["selectionArgs"] = Arrays.toString(it) }
                sortOrder?.let { map["sortOrder"] = it }
                // A null cursor is stored as "0", the same as a cursor with no rows.
                map["cursorCount"] = resultValue?.count?.toString() ?: "0"
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectProviderQuery error! $th")
        }
        return resultValue
    }

    /**
     * [android.content.ContentResolver.query] or [android.content.ContentProviderClient.query]
     */
    @JvmStatic
    fun injectProviderQueryWithoutSignal(
        caller: Any, uri: Uri, projection: Array<String>?,
        selection: String?, selectionArgs: Array<String>?,
        sortOrder: String?, biz: String, feature: String,
        clazz: String, isDebug: Boolean
    ): Cursor? {
        // Delegates with a null cancellation signal, so the query cannot be cancelled.
        return injectProviderQuery(
            caller, uri, projection, selection, selectionArgs,
            sortOrder, null, biz, feature, clazz, isDebug
        )
    }

    /**
     * [Context.sendBroadcast]
     */
    @JvmStatic
    fun injectSendBroadcast(
        caller: Any, intent: Intent, receiverPermission: String?,
        biz: String, feature: String, clazz: String,
        isDebug: Boolean
    ) {
        // A non-Context caller has sendBroadcast invoked by name with (Intent, String) parameter
        // types, and the permission may be null.
        if (caller is Context) {
            caller.sendBroadcast(intent, receiverPermission)
        } else {
            ReflectUtil.invokeMethod(
                caller, "sendBroadcast",
                arrayOf<Class<*>>(Intent::class.java, String::class.java),
                arrayOf(intent, receiverPermission)
            )
        }
        try {
            // The intent's package is passed separately, so a broadcast limited to one package
            // records that target.
            IpcRecorder.recordBroadcast(
                clazz, "sendBroadcast", intent, intent.`package`, receiverPermission,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                })
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "sendBroadcast")
                intent.action?.let { map["action"] = it }
                intent.extras?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["extras"] = bundle.toString()
                    }
                }
                // Entries are added only when present: an implicit broadcast without a package and
                // one sent without a permission both lack those keys.
                intent.`package`?.let { map["package"] = it }
                receiverPermission?.let { map["permission"] = it }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectSendBroadcast error! $th")
        }
    }

    /**
     * [Context.sendBroadcast]
     */
    @JvmStatic
    fun injectSendBroadcastWithoutPermission(
        caller: Any, intent: Intent, biz: String,
        feature: String, clazz: String, isDebug: Boolean
    ) {
        // Delegates with a null receiverPermission, so any receiver may get the broadcast.
        injectSendBroadcast(caller, intent, null, biz, feature, clazz, isDebug)
    }

    /**
     * [android.content.ServiceConnection.onServiceConnected] or
     * [android.content.ServiceConnection.onServiceDisconnected]
     */
    @JvmStatic
    fun injectServiceConnection(
        name: ComponentName, binder: IBinder?,
        biz: String, feature: String, clazz: String,
        methodId: String, isDebug: Boolean
    ) {
        // No call is made here. The caller reports a connect or disconnect it received, and
        // methodId tells which.
        try {
            val name = name.flattenToShortString()
            IpcRecorder.recordServiceConnection(
                clazz, methodId, name, binder,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to methodId, "name" to name)
                // Only the connect callback reports whether a binder arrived, and it stores "null"
                // or "notNull" instead of the binder itself.
                if (methodId == "onServiceConnected") {
                    map["binder"] = if (binder == null) "null" else "notNull"
                }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectServiceConnection error! $th")
        }
    }

    /**
     * [android.content.Context.startActivity] or
     * [androidx.fragment.app.Fragment.startActivityForResult] or
     * [android.app.Fragment.startActivityForResult] or
     * [android.app.Activity.startActivityForResult]
     */
    @JvmStatic
    fun injectStartActivity(
        caller: Any, intent: Intent, biz: String,
        feature: String, clazz: String, methodId: String, isDebug: Boolean
    ) {
        // Chains to injectStartActivityWithOption with null options, which then adds the -1
        // request code.
        injectStartActivityWithOption(caller, intent, null, biz, feature, clazz, methodId, isDebug)
    }

    /**
     * [android.content.Context.startActivity] or
     * [androidx.fragment.app.Fragment.startActivityForResult] or
     * [android.app.Fragment.startActivityForResult] or
     * [android.app.Activity.startActivityForResult]
     */
    @JvmStatic
    fun injectStartActivityWithOption(
        caller: Any, intent: Intent, options: Bundle?,
        biz: String, feature: String, clazz: String, methodId: String,
        isDebug: Boolean
    ) {
        // -1 marks the absence of a request code, so no request code is reported for these starts.
        injectStartActivityResultWithOption(caller, intent, -1, options, biz, feature, clazz, methodId, isDebug)
    }

    /**
     * [android.content.Context.startActivity] or
     * [androidx.fragment.app.Fragment.startActivityForResult] or
     * [android.app.Fragment.startActivityForResult] or
     * [android.app.Activity.startActivityForResult]
     */
    @JvmStatic
    fun injectStartActivityResultWithOption(
        caller: Any, intent: Intent, requestCode: Int, options: Bundle?,
        biz: String, feature: String, clazz: String, methodId: String,
        isDebug: Boolean
    ) {
        // The launch happens before any reporting and outside the try, so an exception from
        // starting the activity reaches the caller and nothing is recorded.
        dispatchStartActivity(caller, intent, requestCode, options, methodId)
        try {
            val name = intent.component?.flattenToShortString()
            // -1 becomes null, so the request code is neither recorded nor added to the map; for
            // example, 7 is kept and stored as "7".
            val code = if (requestCode == -1) null else requestCode
            IpcRecorder.recordIntent(
                clazz, methodId, name, code, intent.action, intent.dataString, intent.extras,
                { meta, result ->
                    AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
                }
            )
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to methodId)
                if (name != null) {
                    map["name"] = name
                }
                if (code != null) {
                    map["requestCode"] = code.toString()
                }
                intent.action?.let { map["action"] = it }
                intent.dataString?.let { map["uri"] = it }
                intent.extras?.let { bundle ->
                    if (!bundle.isEmpty) {
                        map["params"] = bundle.toString()
                    }
                }
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectStartActivityResultWithOption error! $th")
        }
    }

    /**
     * [android.content.Context.startActivity] or
     * [androidx.fragment.app.Fragment.startActivityForResult] or
     * [android.app.Fragment.startActivityForResult] or
     * [android.app.Activity.startActivityForResult]
     */
    @JvmStatic
    fun injectStartActivityForResult(
        caller: Any, intent: Intent, requestCode: Int, biz: String,
        feature: String, clazz: String, methodId: String, isDebug: Boolean
    ) {
        // Delegates with null options. The requestCode is kept, so only -1 is treated as no
        // request code.
        injectStartActivityResultWithOption(caller, intent, requestCode, null, biz, feature, clazz, methodId, isDebug)
    }

    /**
     * [Context.unbindService]
     */
    @JvmStatic
    fun injectUnbindService(
        caller: Any, conn: ServiceConnection, biz: String,
        feature: String, clazz: String, isDebug: Boolean
    ) {
        // A non-Context caller has unbindService invoked by name with a ServiceConnection
        // parameter.
        if (caller is Context) {
            caller.unbindService(conn)
        } else {
            ReflectUtil.invokeMethod(
                caller, "unbindService",
                arrayOf<Class<*>>(ServiceConnection::class.java), arrayOf(conn)
            )
        }
        try {
            // The service name is null because unbinding gives only the connection, not the
            // component.
            IpcRecorder.recordServiceCall(
                clazz, "unbindService", null
            ) { meta, result ->
                AutoEventTracker.getInstance().insertLog(biz, feature, clazz, meta, result)
            }
            if (isDebug == true) {
                val map = mutableMapOf("methodId" to "unbindService")
                AutoEventTracker.getInstance().insertEvent(biz, feature, clazz, map)
            }
        } catch (th: Throwable) {
            Log.e("Injector", "injectUnbindService error! $th")
        }
    }

    // Performs the original start call on the caller, by reflection if its type is not known.
    private fun dispatchStartActivity(
        caller: Any, intent: Intent, requestCode: Int,
        options: Bundle?, methodId: String
    ) {
        // The launch method is chosen from methodId, not from the caller's type. It must be
        // exactly "startActivityForResult" or "startActivity"; any other value launches nothing.
        if (methodId == "startActivityForResult") {
            // android.app.Fragment is tested before the androidx Fragment. Neither is a Context,
            // so each needs its own branch before the Activity check.
            if (caller is Fragment) {
                caller.startActivityForResult(intent, requestCode, options)
            } else if (caller is androidx.fragment.app.Fragment) {
                caller.startActivityForResult(intent, requestCode, options)
            } else if (caller is Activity) {
                caller.startActivityForResult(intent, requestCode, options)
            } else {
                // Any other caller gets a same-named method with (Intent, int, Bundle) parameter
                // types, so its signature must match exactly.
                ReflectUtil.invokeMethod(
                    caller, methodId,
                    arrayOf<Class<*>>(Intent::class.java, Int::class.java, Bundle::class.java),
                    arrayOf(intent, requestCode, options)
                )
            }
        } else if (methodId == "startActivity") {
            // requestCode is ignored on this path. An Activity matches the Context branch, since
            // Activity is a Context.
            if (caller is Fragment) {
                caller.startActivity(intent, options)
            } else if (caller is androidx.fragment.app.Fragment) {
                caller.startActivity(intent, options)
            } else if (caller is Context) {
                caller.startActivity(intent, options)
            } else {
                // Falls back to startActivity(Intent, Bundle) by name for a caller that is neither
                // a Fragment nor a Context.
                ReflectUtil.invokeMethod(
                    caller, methodId,
                    arrayOf<Class<*>>(Intent::class.java, Bundle::class.java),
                    arrayOf(intent, options)
                )
            }
        }
    }
}
