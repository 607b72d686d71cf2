/*
 * Restores account data held behind a content provider. restore asks the provider for two table
 * dumps, merges them into one JSON object and decrypts that through OtaRoomDataHandle. Only after
 * a successful decrypt does it ask the provider to delete its copy. Every failing step yields a
 * RestoreResult holding just a message, so the provider's data is kept whenever restore does not
 * succeed.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.ContentResolver
import android.os.Bundle
import android.text.TextUtils
import com.jalrovik.app.AppContext
import com.jalrovik.log.Logger2
import com.platform.usercenter.tracker.inject.IPCInjector
import org.json.JSONArray
import org.json.JSONObject

internal class ContentProviderDataSource : IDataSource {
    /**
     * Authority used for both the recovery call and the delete call.
     */
    private val OPLUS_USERCENTER_CONTENT_URI = "content://com.oplus.usercenter.provider"
    private val mResolver: ContentResolver by lazy { AppContext.context.contentResolver }
    private val mOtaRoomDataHandle by lazy { OtaRoomDataHandle() }
    /**
     * Asks the provider to drop its stored data; any exception is logged and swallowed, so restore
     * still reports success even if this call fails.
     */
    private fun deleteContentProviderData() {
        try {
            Logger2.info("ContentProviderDataSource", "restore call del_method ")
            IPCInjector.injectProviderCall(
                mResolver, android.net.Uri.parse(
                    OPLUS_USERCENTER_CONTENT_URI
                ), "del_method", "", null, "Account", "Common", "ContentProviderDataSource", false
            )
        } catch (e: Exception) {
            Logger2.error("ContentProviderDataSource", "restore call del_method exception ")
        }
    }

    /**
     * Fetches and combines the raw dumps only; decryption and deletion are left to restore.
     */
    private fun restoreFromContentProvider(): OtaRestoreResult {
        // Stays null if the call throws, so an exception and a null reply end in the same failure
        // result.
        var bundle: Bundle? = null
        try {
            Logger2.info("ContentProviderDataSource", "restore call recovery_method ")
            bundle = IPCInjector.injectProviderCall(
                mResolver, android.net.Uri.parse(
                    OPLUS_USERCENTER_CONTENT_URI
                ), "recovery_method", "", null, "Account", "Common", "ContentProviderDataSource", false
            )
        } catch (e: Exception) {
            Logger2.error("ContentProviderDataSource", "restore call recovery_method exception = ${e.message}")
        }
        if (bundle == null) {
            return OtaRestoreResult(false, "restore from call result null ")
        } else {
            val userTb = bundle.getString("user_tb")
            val secondTb = bundle.getString("second_tb")
            // Both keys must be non-empty; if either is missing or empty, nothing is restored.
            // JSONArray throws JSONException on malformed text, and nothing here catches it.
            // Example: user_tb "[1]" and second_tb "[2]" become {"user_tb":[1],"second_tb":[2]}.
            if (!TextUtils.isEmpty(userTb) && !TextUtils.isEmpty(secondTb)) {
                val result = JSONObject()
                result.put("user_tb", JSONArray(userTb))
                result.put("second_tb", JSONArray(secondTb))
                return OtaRestoreResult(restoreData = result.toString())
            }
            Logger2.info("ContentProviderDataSource", "restore data null,do need restore ")
            return OtaRestoreResult(false, "restore data null")
        }
    }

    /**
     * A failed fetch returns its message, or an empty string if there is none. On success the
     * combined JSON goes to decrypt. A non-null transformData triggers the provider delete before
     * success is returned; otherwise failResult is returned and the provider keeps its data.
     */
    override fun restore(): RestoreResult {
        Logger2.info("ContentProviderDataSource", "restore start")
        return restoreFromContentProvider().run {
            if (!result) {
                RestoreResult(resultMsg ?: "")
            } else {
                mOtaRoomDataHandle.decrypt(restoreData).run {
                    transformData?.let {
                        // Deletion happens only here, after decrypt produced data, so the
                        // provider's data survives any failed attempt.
                        deleteContentProviderData()
                        RestoreResult("restore success", transformData)
                    } ?: let {
                        RestoreResult(failResult)
                    }
                }
            }
        }
    }

    override fun name(): String = "ContentProviderDataSource"
}
