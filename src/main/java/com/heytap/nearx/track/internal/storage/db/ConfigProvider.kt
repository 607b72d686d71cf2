/*
 * Receives requests from other processes through update, where the first two URI path segments
 * give a module ID and an action, and the ContentValues carry the arguments. One action
 * initializes tracking. The other four first give NearxTrackHelper an application if init has not
 * run, then call the config database's main IO object. Each of those database calls hands its
 * result to invokeCallBackInfo in a callback. That method replies by notifying a change on a URI
 * built from the module ID, method name, callback ID, result kind and the Base64-encoded result,
 * so callers listen on that URI rather than reading a return value.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.printLogForAnalysis
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.utils.Base64Util
import com.heytap.nearx.track.internal.utils.DataTransformUtil

/**
 * 接受跨进程的调用请求
 */
internal class ConfigProvider : ContentProvider() {

    /**
     * Returns true without setting anything up; tracking state is prepared later by update
     * requests.
     */
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    /**
     * Always returns 0 whatever the outcome; results reach the caller only through the change
     * notification sent by invokeCallBackInfo.
     */
    override fun update(uri: Uri, value: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val message = "ConfigProvider  update   Uri is $uri and value is $value "
        message.printLogForAnalysis("ProcessData")
        val pathSegments = uri.pathSegments
        // A path with fewer than two segments names no action, so it is ignored, as is a request
        // without values.
        if (pathSegments == null || pathSegments.size < 2) {
            return 0
        }
        val moduleID = pathSegments[0]
        val action = pathSegments[1]
        if (value == null) {
            return 0
        }
        when (action) {
            "bindTrackContext" -> {
                // Returns at once if tracking is already initialized; otherwise it checks again
                // under the NearxTrackHelper lock so two concurrent bind requests cannot both call
                // init.
                if (NearxTrackHelper.hasInit) {
                    return 0
                }

                synchronized(NearxTrackHelper) {
                    if (!NearxTrackHelper.hasInit) {
                        if (context != null && context!!.applicationContext != null) {
                            // The caller's build info is parsed from the same ContentValues that
                            // arrived with the request.
                            val apkBuildInfo = DataTransformUtil.parseApkBuildInfo(value)
                            NearxTrackHelper.init(context!!.applicationContext as Application, apkBuildInfo)
                        }
                    }
                }

            }
            "queryModuleIds" -> {
                // The four data actions share this step before touching the database: if init has
                // not run, NearxTrackHelper gets the provider's context as its application.
                ensureTrackInit()
                queryModuleIds(moduleID, value!!)
            }
            "queryModuleConfig" -> {
                ensureTrackInit()
                queryModuleConfig(moduleID, value!!)
            }
            "insertOrUpdateModuleConfig" -> {
                ensureTrackInit()
                insertOrUpdateModuleConfig(moduleID, value!!)
            }
            "insertOrUpdateModuleIdData" -> {
                ensureTrackInit()
                insertOrUpdateModuleIdData(moduleID, value!!)
            }
        }

        // An unknown action also ends here, without any notification.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Resolved on first use, which in every caller comes after ensureTrackInit.
     */
    private val mainIo: TrackConfigDbMainIo by lazy {
        TrackDbManager.instance.trackConfigDbMainIo
    }


    private fun insertOrUpdateModuleConfig(moduleID: String, value: ContentValues) {
        mainIo.insertOrUpdateModuleConfig(DataTransformUtil.value2ModuleConfig(value)) {
            invokeCallBackInfo(moduleID, value, null, null,
                "insertOrUpdateModuleConfig")
        }
    }

    private fun insertOrUpdateModuleIdData(moduleID: String, value: ContentValues) {
        mainIo.insertOrUpdateModuleIdData(DataTransformUtil.value2ModuleIdData(value)) {
            invokeCallBackInfo(moduleID, value, null, null,
                "insertOrUpdateModuleIdData")
        }
    }

    private fun queryModuleConfig(moduleID: String, value: ContentValues) {
        // A module ID that is not a number ends the request silently, so the caller receives no
        // notification.
        val id = moduleID.toLongOrNull() ?: return
        mainIo.queryModuleConfig(id) {
            invokeCallBackInfo(moduleID, value, "ModuleConfig", it,
                "queryModuleConfig")
        }
    }

    private fun queryModuleIds(moduleID: String, value: ContentValues) {
        // Lists all module IDs; the moduleID segment is only echoed back in the reply URI.
        mainIo.queryModuleIds {
            invokeCallBackInfo(moduleID, value, "Set", it,
                "queryModuleIds")
        }
    }

    private fun ensureTrackInit() {
        if (!NearxTrackHelper.hasInit && context != null) {
            NearxTrackHelper.application = context as Application
        }
    }

    /**
     * A non-null ModuleConfig result becomes JSON and a Set uses toString. Anything else,
     * including a null config, stays "unknown".
     */
    private fun invokeCallBackInfo(moduleID: String, value: ContentValues,
                                   methodKey: String?, result: Any?, methodName: String) {
        var info: String = "unknown"
        if (methodKey == "ModuleConfig" && result != null) {
            info = DataTransformUtil.coverITrackMetaBean2Json(result) ?: "unknown"
        } else if (methodKey == "Set") {
            info = result.toString()
        }
        val base64Info = Base64Util.INSTANCE.base64Encode(info)
        val cr = GlobalConfigHelper.application.contentResolver
                ?: return
        // For example, module 12 asking for its config yields
        // configProviderURI/12/queryModuleConfig/<callbackID>/ModuleConfig/<Base64 JSON>, and the
        // echoed callbackID lets the caller match the reply to its request.
        val uri = Uri.parse(StringBuilder().append(TrackProviderKey.configProviderURI).append("/")
            .append(moduleID)
            .append("/").append(methodName).append("/").append(value.getAsString("callbackID"))
            .append("/").append(methodKey ?: "unknown").append("/").append(base64Info)
            .toString())
        // Observers registered for this URI receive the result; no cursor or return value carries
        // it.
        cr.notifyChange(uri, null)
    }
}
