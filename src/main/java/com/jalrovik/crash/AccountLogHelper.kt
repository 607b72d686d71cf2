/*
 * Holds one class that serves as several callbacks and a large set of static helpers. The instance
 * methods form five roles: a web bridge handler that shows a toast and replies with empty JSON,
 * two event handlers that write counters through a lazily created EventStore, a list sorter, a
 * database hook, and two empty callbacks. The companion object holds static state and helpers. The
 * log helpers read three shared flags. The version-name lookup fills a cache, and a pending
 * counter is only ever decremented. Many builders return read-only event maps. Reflection builds a
 * sorted string for signing, and further helpers cover bytes, rounding, IPv4 text and protobuf
 * tags.
 */
package com.jalrovik.crash

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.jalrovik.log.Logger2 as ApkLogger
import com.jalrovik.network.AnimationCache
import com.jalrovik.network.EffectiveLoader
import com.jalrovik.listener.EventListener as TrackManager
import com.jalrovik.database.DatabaseListener
import com.jalrovik.dialog.CallbackHelper
import com.jalrovik.jsonutil.JsApiFragment as JsBridgeHost
import com.jalrovik.jsonutil.JsonCallback
import com.jalrovik.jsonutil.JsonObjectWrapper
import com.jalrovik.sort.ListSorter as ListFilter
import com.jalrovik.listfilter.ListFilterImpl
import com.jalrovik.cloudtrack.TrackManager as LogManager
import com.jalrovik.interceptor.CtaCheckInterceptor
import com.platform.account.webview.executor.helper.IExecutorInterceptor as MessageHandler
import com.squareup.wire.ProtoReader as TagSource
import com.jalrovik.sign.SignExclude
import com.jalrovik.log.Logger2
import com.jalrovik.trackdata.EventStore
import com.heytap.baselib.database.TapDatabase
import com.heytap.okhttp.extension.hubble.HubbleEntity
import com.heytap.okhttp.extension.tlsreuse.TlsConfigEntity
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import okio.ByteString
import org.json.JSONObject

/**
 * The instance keeps no fields of its own, so one object can be registered for every interface it
 * implements without the roles affecting each other.
 */
class AccountLogHelper : MessageHandler, ListFilter, DatabaseListener, TrackManager, JsonCallback {

    /**
     * Intentionally a no-op: JSON handed to this callback is not stored or forwarded.
     */
    override fun onJson(obj: JSONObject) {
    }

    /**
     * Builds one row of four values and inserts it through the shared store's resolver at its
     * insert URI, returning whatever that insert yields; notifyUpdate follows the same path
     * without insertSize and uses the upload URI instead.
     */
    override fun handleEvent(dataType: Int, uploadType: Int, insertSize: Int, appId: Long): Int {
        val context = GlobalConfigHelper.application
        val packageName = context.packageName
        // The store is created on first use with the application context and its package name;
        // later calls from here or from notifyUpdate reuse that same instance.
        if (EventStore.instance == null) {
            EventStore.instance = EventStore(context, packageName)
        }
        val store = EventStore.instance
        val values = ContentValues()
        // appId is put as a Long and the other three as Ints; the keys are the column names the
        // insert receives.
        values.put("appId", appId)
        values.put("dataType", dataType)
        values.put("uploadType", uploadType)
        values.put("insertSize", insertSize)
        return store.resolver.insert(store.uris.insertUri as Uri, values)
    }

    /**
     * sortedWith copies the elements into a new list and leaves the CopyOnWriteArrayList
     * untouched; the sort is stable, so elements the comparator ranks equal keep their input
     * order.
     */
    override fun sortList(list: CopyOnWriteArrayList<*>): List<*> {
        return list.sortedWith(ListFilterImpl(0))
    }

    override fun onDatabaseEvent(config: TapDatabase.TransactionScope) {
        // Runs inside the transaction scope supplied by the caller, so the delete commits or rolls
        // back with the rest of that transaction.
        config.delete(HubbleEntity::class.java, "")
    }

    /**
     * Unlike handleEvent, this writes no insertSize and discards the insert result.
     */
    override fun notifyUpdate(dataType: Int, uploadType: Int, appId: Long) {
        val context = GlobalConfigHelper.application
        val packageName = context.packageName
        if (EventStore.instance == null) {
            EventStore.instance = EventStore(context, packageName)
        }
        val store = EventStore.instance
        val values = ContentValues()
        values.put("appId", appId)
        values.put("dataType", dataType)
        values.put("uploadType", uploadType)
        store.resolver.insert(store.uris.uploadUri as Uri, values)
    }

    /**
     * Handles a web bridge call. A non-empty "content" parameter is shown as a short toast, and
     * the callback then receives an empty JSON object whether or not a toast appeared.
     */
    override fun invoke(
        host: JsBridgeHost,
        params: JsonObjectWrapper,
        callback: JsonCallback,
        method: String
    ) {
        // The host's activity is only used to reach its application context below.
        val activity: Context = host.activity
        val content = params.getString("content")
        if (!TextUtils.isEmpty(content)) {
            // Using the application context means the toast does not keep a reference to the
            // activity itself.
            Toast.makeText(activity.applicationContext, content, Toast.LENGTH_SHORT).show()
        }
        callback.onJson(JSONObject())
    }

    /**
     * No-op: messages and codes passed here are ignored.
     */
    override fun onEvent(message: String, code: Int?) {
    }

    companion object {

        @JvmField
        var tlsConfig: TlsConfigEntity? = null

        /**
         * Volatile makes a write from one thread visible to reads from other threads; it does not
         * make a check-then-set sequence atomic.
         */
        @JvmField
        @Volatile
        var effectiveLoader: EffectiveLoader? = null

        @JvmField
        @Volatile
        var animationCache: AnimationCache? = null

        /**
         * Converts hex text two characters per byte, high nibble first. For example, "0aFF" gives
         * 0*16+10 = 10 and 15*16+15 = 255, which is stored as the byte -1. An odd trailing
         * character is ignored because the size is length/2. Empty input returns null, and a
         * non-hex character makes toInt(16) throw NumberFormatException.
         */
        @JvmStatic
        fun hexToBytes(str: String): ByteArray? {
            if (str.length < 1) {
                return null
            }
            val result = ByteArray(str.length / 2)
            for (i in 0 until str.length / 2) {
                // Each substring is a single character, so toInt(16) yields 0..15, and multiplying
                // by 16 places it in the upper four bits.
                val high = str.substring(i * 2, i * 2 + 1).toInt(16) * 16
                val low = str.substring(i * 2 + 1, i * 2 + 2).toInt(16)
                result[i] = (high + low).toByte()
            }
            return result
        }

        /**
         * Logs only when both errorEnabled and logEnabled are true; the message gets the "MCS-->"
         * prefix, and a null msg prints as "null".
         */
        @JvmStatic
        fun logErrorWithTag(tag: String?, msg: String?) {
            if (errorEnabled && logEnabled) {
                Log.e(tag, "MCS-->$msg")
            }
        }

        /**
         * Debug counterpart of logErrorWithTag, gated by debugEnabled together with logEnabled.
         */
        @JvmStatic
        fun logDebugWithTag(tag: String?, msg: String?) {
            if (debugEnabled && logEnabled) {
                Log.d(tag, "MCS-->$msg")
            }
        }

        /**
         * Master switch checked by all four log functions here, in addition to their per-level
         * flag.
         */
        @JvmField
        var logEnabled: Boolean = true

        /**
         * Per-level flag for logDebug and logDebugWithTag.
         */
        @JvmField
        var debugEnabled: Boolean = true

        /**
         * Per-level flag for logError and logErrorWithTag.
         */
        @JvmField
        var errorEnabled: Boolean = true

        /**
         * Despite its name, this changes none of the three log flags above. It sets one flag in
         * CtaCheckInterceptor and switches the LogManager singleton, its agent and its uploader on
         * or off together.
         */
        @JvmStatic
        fun setLogEnabledAll(enable: Boolean) {
            CtaCheckInterceptor.ctaAccepted = enable
            val logManager = LogManager.Holder.INSTANCE
            logManager.enabled = enable
            val writer = logManager.agent
            // The agent may be null; in that case only the interceptor flag, the manager's enabled
            // flag and the uploader change.
            if (writer != null) {
                // configured is assigned before initTrack is called, so the new value is already
                // in place when initTrack runs.
                writer.configured = enable
                writer.initTrack()
            }
            logManager.uploader.uploading = enable
        }

        /**
         * Same gating as logErrorWithTag but with the fixed tag "mcssdk---".
         */
        @JvmStatic
        fun logError(msg: String?) {
            if (errorEnabled && logEnabled) {
                Log.e("mcssdk---", "MCS-->$msg")
            }
        }

        /** The callers' short names for logError / logDebug. */
        @JvmStatic
        fun error(msg: String?) = logError(msg)

        /**
         * Delegates to logDebug, so it obeys debugEnabled and logEnabled.
         */
        @JvmStatic
        fun debug(msg: String?) = logDebug(msg)

        /** The valid-step event (check_step_start) under the name the dispatch code uses. */
        @JvmStatic
        fun stepParams(mainType: String?, verifyType: String?, resultId: String?, errorMsg: String?): Map<String, String?> =
            buildCheckStepStartEvent(mainType, verifyType, resultId, errorMsg)

        /** Names the callers use for events built above: bind_result, exist_dialog, entry_parse_error, oplus_jump. */
        @JvmStatic
        fun buildBindEvent(typeId: String?, resultId: String?, thirdId: String?, source: String?): Map<String, String?> =
            buildBindResultEvent(typeId, resultId, thirdId, source)

        /**
         * Passes its four arguments straight through in the same order, so isSecond and realFlow
         * land under is_second and real_flow.
         */
        @JvmStatic
        fun buildExistDialogViewEvent(mainType: String?, verifyType: String?, isSecond: String?, realFlow: String?): Map<String, String?> =
            buildExistDialogEvent(mainType, verifyType, isSecond, realFlow)

        /**
         * The three arguments keep their order, so entryParam ends up under entry_param.
         */
        @JvmStatic
        fun buildIntentErrorEvent(errorMsg: String?, callingActivity: String?, entryParam: String?): Map<String, String?> =
            buildLoginErrorEvent(errorMsg, callingActivity, entryParam)

        /**
         * All six arguments pass through unchanged and in order to the oplus_jump builder.
         */
        @JvmStatic
        fun buildOpUpdateH5Event(
            mainType: String?,
            verifyType: String?,
            h5Url: String?,
            h5UrlType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> = buildOplusJumpEvent(mainType, verifyType, h5Url, h5UrlType, resultId, errorMsg)

        /**
         * Uses the same "mcssdk---" tag as logError, but at debug level and gated by debugEnabled.
         */
        @JvmStatic
        fun logDebug(msg: String?) {
            if (debugEnabled && logEnabled) {
                Log.d("mcssdk---", "MCS-->$msg")
            }
        }

        /**
         * XORs every UTF-8 byte with 8 and decodes the result as UTF-8. For ASCII text the
         * transform undoes itself: 'a' (0x61) becomes 'i' (0x69) and back. A null or empty input
         * returns "".
         */
        @JvmStatic
        fun xorDecode(str: String?): String {
            if (TextUtils.isEmpty(str)) {
                return ""
            }
            // TextUtils.isEmpty is true for null, so str is non-null once this line is reached.
            val bytes = str!!.toByteArray()
            val length = bytes.size
            for (i in 0 until length) {
                bytes[i] = (bytes[i].toInt() xor 8).toByte()
            }
            return String(bytes)
        }

        /**
         * Joins the non-empty field values of [obj] (including inherited ones) as
         * "name=value&" pairs, sorted case-insensitively, for signing.
         */
        @JvmStatic
        fun buildSignSourceString(obj: Any?): String? {
            if (obj == null) {
                return null
            }
            val list = mutableListOf<String>()
            try {
                val allFields = ArrayList<Field>()
                var cls: Class<*> = obj.javaClass
                // Walks from the concrete class up to, but not including, Any. Private and static
                // fields declared at every level are gathered, subclass fields first.
                while (cls != Any::class.java) {
                    allFields.addAll(cls.declaredFields)
                    cls = cls.superclass
                }
                for (field in allFields) {
                    // Access is opened before the annotation check so that private fields can be
                    // read by field.get below.
                    field.isAccessible = true
                    // Fields annotated with SignExclude never enter the signing string.
                    if (field.getAnnotation(SignExclude::class.java) != null) {
                        continue
                    }
                    var value: Any? = field.get(obj)
                    // Null values, empty strings and values whose toString is empty are all
                    // skipped, as is the coverage field JaCoCo injects under the name $jacocoData.
                    if (value != null &&
                        value != "" &&
                        !TextUtils.isEmpty(value.toString()) &&
                        "\$jacocoData" != field.name
                    ) {
                        // String arrays are rendered by content, for example "[a, b]". Other
                        // arrays and collections go through their own toString.
                        if (value is Array<*> && value.isArrayOf<String>()) {
                            value = value.contentToString()
                        }
                        // Every entry carries its own trailing "&", so the joined result also ends
                        // with "&".
                        list.add("${field.name}=$value&")
                    }
                }
            } catch (e: IllegalArgumentException) {
                Logger2.log("AcSignHelper", "filterSourceList 1" + e.message)
            } catch (e: IllegalAccessException) {
                Logger2.log("AcSignHelper", "filterSourceList 2" + e.message)
            }
            // Returns null rather than "" when no field qualified, so callers can tell "nothing to
            // sign" apart from a real string.
            if (list.isEmpty()) {
                return null
            }
            val size = list.size
            val array = list.toTypedArray<String>()
            // Whole "name=value&" entries are compared, not bare names. For fields b="2" and A="1"
            // the result is "A=1&b=2&", and "a=…" sorts before "ab=…" because '=' (0x3D) is lower
            // than 'b'.
            Arrays.sort(array, String.CASE_INSENSITIVE_ORDER)
            val builder = StringBuilder()
            for (i in 0 until size) {
                builder.append(array[i])
            }
            return builder.toString()
        }

        /**
         * mapOfTwo seeds the map with two key/value pairs, the builder adds its own keys, and the
         * caller receives a read-only view; null arguments are stored as null values. In every
         * builder here the integer passed to mapOfTwo equals the final number of entries: 7 in
         * this one, two seeded plus five added.
         */
        @JvmStatic
        fun buildAudiingDialogClickEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            btnText: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "audiing_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        /**
         * Seeds event_id and type first and adds log_tag last. It also fixes event_result to
         * "page" and page_mode to "native_page", which no caller can override.
         */
        @JvmStatic
        fun buildBindBtnEvent(
            btnText: String?,
            thirdId: String?,
            source: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("event_id", "bind_btn", 8, "type", "click")
            map["event_result"] = "page"
            map["page_mode"] = "native_page"
            map["btn_text"] = btnText
            map["third_id"] = thirdId
            map["source"] = source
            map["log_tag"] = "third_auth_bind"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same layout as buildBindBtnEvent, with type "request" and event_result "empty", and it
         * carries type_id and result_id in place of btn_text.
         */
        @JvmStatic
        fun buildBindResultEvent(
            typeId: String?,
            resultId: String?,
            thirdId: String?,
            source: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("event_id", "bind_result", 9, "type", "request")
            map["event_result"] = "empty"
            map["page_mode"] = "native_page"
            map["type_id"] = typeId
            map["result_id"] = resultId
            map["third_id"] = thirdId
            map["source"] = source
            map["log_tag"] = "third_auth_bind"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Identical to buildCaptchaStartEvent except for its event_id.
         */
        @JvmStatic
        fun buildCaptchaResultEvent(
            mainType: String?,
            verifyType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "captcha_result")
            map["type"] = "sdk"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildCaptchaStartEvent(
            mainType: String?,
            verifyType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "captcha_start")
            map["type"] = "sdk"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Besides the caller's values, it always adds a fixed error_code constant and type
         * "error".
         */
        @JvmStatic
        fun buildChainStartErrorEvent(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 8, "event_id", "chain_start_error")
            map["type"] = "error"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["other_type"] = otherType
            map["error_msg"] = errorMsg
            map["error_code"] = "-318076"
            return Collections.unmodifiableMap(map)
        }

        /**
         * A background-typed event with the same four inputs as buildCheckStartEvent.
         */
        @JvmStatic
        fun buildCheckPresenterResultEvent(
            mainType: String?,
            verifyType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "check_presenter_result")
            map["type"] = "background"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = resultId
            map["error_msg "] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * buildCheckStepStartEvent builds the same keys and type; only the event_id differs.
         */
        @JvmStatic
        fun buildCheckStartEvent(
            mainType: String?,
            verifyType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "check_start")
            map["type"] = "network"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildCheckStepStartEvent(
            mainType: String?,
            verifyType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "check_step_start")
            map["type"] = "network"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Only error_msg varies; the verify-type failure builder below has the same shape.
         */
        @JvmStatic
        fun buildChooseOtherFailEvent(errorMsg: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 4, "event_id", "choose_other_fail")
            map["type"] = "error"
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildChooseVerifyTypeFailEvent(errorMsg: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 4, "event_id", "choose_verify_type_fail")
            map["type"] = "error"
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * View event that buildExistDialogViewEvent forwards to; the click variant below adds
         * btn_text and counts 8 entries.
         */
        @JvmStatic
        fun buildExistDialogEvent(
            mainType: String?,
            verifyType: String?,
            isSecond: String?,
            realFlow: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "exist_dialog")
            map["type"] = "view"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["is_second"] = isSecond
            map["real_flow"] = realFlow
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildExistDialogClickEvent(
            mainType: String?,
            verifyType: String?,
            isSecond: String?,
            realFlow: String?,
            btnText: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 8, "event_id", "exist_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["is_second"] = isSecond
            map["real_flow"] = realFlow
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same key set as the audit and register dialog click builders; only event_id differs.
         */
        @JvmStatic
        fun buildFreezeDialogClickEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            btnText: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "freeze_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        /**
         * Uses the "account_h5_url" log tag, which it shares with buildGetUrlResponseEvent.
         */
        @JvmStatic
        fun buildGetUrlRequestEvent(urlType: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_h5_url", 4, "event_id", "get_url_request")
            map["url_type"] = urlType
            map["type"] = "network"
            return Collections.unmodifiableMap(map)
        }

        /**
         * The error code here comes from the caller, unlike the fixed code in
         * buildChainStartErrorEvent.
         */
        @JvmStatic
        fun buildGetUrlResponseEvent(
            resultId: String?,
            errorCode: String?,
            errorMsg: String?,
            urlType: String?,
            url: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_h5_url", 8, "event_id", "get_url_response")
            map["type"] = "network"
            map["result_id"] = resultId
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            map["url_type"] = urlType
            map["url"] = url
            return Collections.unmodifiableMap(map)
        }

        /**
         * All six inputs are strings, so flags and durations such as isUseCache and loadingTime
         * must be converted to text by the caller.
         */
        @JvmStatic
        fun buildLoadConfigResultEvent(
            resultId: String?,
            isUseCache: String?,
            errorType: String?,
            serverCode: String?,
            errorMsg: String?,
            loadingTime: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 9, "event_id", "load_config_result")
            map["type"] = "background"
            map["result_id"] = resultId
            map["is_use_cache"] = isUseCache
            map["error_type"] = errorType
            map["server_code"] = serverCode
            map["error_msg"] = errorMsg
            map["loading_time"] = loadingTime
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildLoginErrorEvent(
            errorMsg: String?,
            callingActivity: String?,
            entryParam: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 6, "event_id", "entry_parse_error")
            map["type"] = "error"
            map["error_msg"] = errorMsg
            map["calling_activity"] = callingActivity
            map["entry_param"] = entryParam
            return Collections.unmodifiableMap(map)
        }

        /**
         * Backup and restore builders differ only in event_id; the key isQuickSetup is camel case,
         * unlike most keys here.
         */
        @JvmStatic
        fun buildMoveHomeBackupEvent(
            method: String?,
            isQuickSetup: String?,
            result: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_move_home", 6, "event_id", "move_home_backup")
            map["type"] = "background"
            map["method"] = method
            map["isQuickSetup"] = isQuickSetup
            map["result"] = result
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildMoveHomeRestoreEvent(
            method: String?,
            isQuickSetup: String?,
            result: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_move_home", 6, "event_id", "move_home_restore")
            map["type"] = "background"
            map["method"] = method
            map["isQuickSetup"] = isQuickSetup
            map["result"] = result
            return Collections.unmodifiableMap(map)
        }

        /**
         * Click event that carries a result and an error message alongside other_type.
         */
        @JvmStatic
        fun buildNewRegisterBtnEvent(
            mainType: String?,
            verifyType: String?,
            otherType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 8, "event_id", "new_register_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["other_type"] = otherType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Typed "web" and carries both the URL and its URL type.
         */
        @JvmStatic
        fun buildOplusJumpEvent(
            mainType: String?,
            verifyType: String?,
            h5Url: String?,
            h5UrlType: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 9, "event_id", "oplus_jump")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["h5_url"] = h5Url
            map["h5_url_type"] = h5UrlType
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Two-field view event; status is stored as given, with no check.
         */
        @JvmStatic
        fun buildPageLifeEvent(callingActivity: String?, status: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 5, "event_id", "page_life")
            map["type"] = "view"
            map["calling_activity"] = callingActivity
            map["status"] = status
            return Collections.unmodifiableMap(map)
        }

        /**
         * The key enableAdb is camel case and is stored under exactly that spelling.
         */
        @JvmStatic
        fun buildPageReasonEvent(enableAdb: String?, reason: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 5, "event_id", "page_reason")
            map["type"] = "background"
            map["enableAdb"] = enableAdb
            map["reason"] = reason
            return Collections.unmodifiableMap(map)
        }

        /**
         * Network result event with only result_id and error_msg added.
         */
        @JvmStatic
        fun buildPkAuthFinalResultEvent(
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 5, "event_id", "pk_auth_final_result")
            map["type"] = "network"
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Takes no arguments, so every map it returns has the same three entries.
         */
        @JvmStatic
        fun buildPkPresenterNullEvent(): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 3, "event_id", "pk_presenter_iprovider_null")
            map["type"] = "error"
            return Collections.unmodifiableMap(map)
        }

        /**
         * Click event whose only variable entry is result_id.
         */
        @JvmStatic
        fun buildPkVerifyDialogClickEvent(resultId: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 4, "event_id", "pk_verify_dialog_click")
            map["type"] = "click"
            map["result_id"] = resultId
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildPkVerifyResultEvent(resultId: String?, errorMsg: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 5, "event_id", "pk_verify_result")
            map["type"] = "web"
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Records which presenter method ran in which scene, typed "background".
         */
        @JvmStatic
        fun buildPresenterProcessEvent(
            method: String?,
            presenter: String?,
            scene: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 6, "event_id", "presenter_process")
            map["type"] = "background"
            map["method"] = method
            map["presenter"] = presenter
            map["scene"] = scene
            return Collections.unmodifiableMap(map)
        }

        /**
         * Unlike the other dialog click builders, this one has no real_flow entry.
         */
        @JvmStatic
        fun buildPrivacyDialogClickEvent(
            mainType: String?,
            verifyType: String?,
            btnText: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 6, "event_id", "privacy_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun buildRegisterDialogClickEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            btnText: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "register_dialog_btn")
            map["type"] = "click"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["btn_text"] = btnText
            return Collections.unmodifiableMap(map)
        }

        /**
         * Uses the "login_security_page" log tag and the same fixed event_result and page_mode
         * values as the bind button event.
         */
        @JvmStatic
        fun buildSecurityVerifyTabEvent(content: String?): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "login_security_page", 6, "event_id", "security_verify_tab")
            map["type"] = "click"
            map["event_result"] = "page"
            map["page_mode"] = "native_page"
            map["content"] = content
            return Collections.unmodifiableMap(map)
        }

        /**
         * Seeds method_id and log_tag instead of log_tag and event_id, then fixes event_id,
         * version and channel. The token arguments are stored exactly as passed.
         */
        @JvmStatic
        fun buildTokenUploadEvent(
            loginToken: String?,
            hasLoginToken: String?,
            primaryToken: String?,
            idToken: String?,
            accessToken: String?,
            refreshToken: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("method_id", "token_upload", 11, "log_tag", "101")
            map["event_id"] = "101308"
            map["version"] = "2.0"
            map["channel"] = "dcs_channel"
            map["loginToken"] = loginToken
            map["hasLoginToken"] = hasLoginToken
            map["primaryToken"] = primaryToken
            map["idToken"] = idToken
            map["accessToken"] = accessToken
            map["refreshToken"] = refreshToken
            return Collections.unmodifiableMap(map)
        }

        /**
         * Result counterpart of buildWebCompletionStartEvent, adding result_id, error_code and
         * error_msg.
         */
        @JvmStatic
        fun buildWebCompletionResultEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            resultId: String?,
            errorCode: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 9, "event_id", "web_completion_result")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["result_id"] = resultId
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * The isOpenWeb argument is stored under the key "is_openweb".
         */
        @JvmStatic
        fun buildWebCompletionStartEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            isOpenWeb: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 7, "event_id", "web_completion_start")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["is_openweb"] = isOpenWeb
            return Collections.unmodifiableMap(map)
        }

        /**
         * Same seven added keys as buildWebCompletionResultEvent; only event_id differs.
         */
        @JvmStatic
        fun buildWebInvalidResultEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            resultId: String?,
            errorCode: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 9, "event_id", "web_invalid_result")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["result_id"] = resultId
            map["error_code"] = errorCode
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Like buildWebInvalidResultEvent but without error_code, so it has 8 entries instead of
         * 9.
         */
        @JvmStatic
        fun buildWebInvalidStartEvent(
            mainType: String?,
            verifyType: String?,
            realFlow: String?,
            resultId: String?,
            errorMsg: String?
        ): Map<String, String?> {
            val map = CallbackHelper.mapOfTwo("log_tag", "account_login_register", 8, "event_id", "web_invalid_start")
            map["type"] = "web"
            map["main_type"] = mainType
            map["verify_type"] = verifyType
            map["real_flow"] = realFlow
            map["result_id"] = resultId
            map["error_msg"] = errorMsg
            return Collections.unmodifiableMap(map)
        }

        /**
         * Returns a new array holding the first array followed by the second; for example [1,2]
         * and [3] give [1,2,3]. Neither input is changed.
         */
        @JvmStatic
        fun concatBytes(array: ByteArray, array2: ByteArray): ByteArray {
            val array3 = ByteArray(array.size + array2.size)
            System.arraycopy(array, 0, array3, 0, array.size)
            System.arraycopy(array2, 0, array3, array.size, array2.size)
            return array3
        }

        /**
         * Decrements pendingCount but never below zero: 1 becomes 0, and 0 stays 0.
         */
        @JvmStatic
        fun decrementPendingCount() {
            val i = pendingCount
            if (i > 0) {
                pendingCount = i - 1
            }
        }

        /**
         * Names the set bits in a fixed order, 4 then 1 then 2, whatever the numeric order. For
         * example, 7 gives "IMAGE_CAPTURE|PREVIEW|VIDEO_CAPTURE", 3 gives "PREVIEW|VIDEO_CAPTURE",
         * and 0 gives "". Any other bits are ignored.
         */
        @JvmStatic
        fun describeCaptureFlags(flags: Int): String {
            val list = ArrayList<String>()
            if ((flags and 4) != 0) {
                list.add("IMAGE_CAPTURE")
            }
            if ((flags and 1) != 0) {
                list.add("PREVIEW")
            }
            if ((flags and 2) != 0) {
                list.add("VIDEO_CAPTURE")
            }
            return java.lang.String.join("|", list)
        }

        /**
         * Returns 0 whenever the lookup fails. This includes a null packageName, because the
         * NullPointerException from !! is caught by the same Exception handler.
         */
        @JvmStatic
        fun getVersionCode(context: Context, packageName: String?): Int {
            val packageManager = context.packageManager
            var versionCode = 0
            try {
                versionCode = packageManager.getPackageInfo(packageName!!, 0).versionCode
            } catch (e: Exception) {
                ApkLogger.error(
                    "ApkInfoHelper",
                    "getVersionCode failed! exception:$e"
                )
            }
            return versionCode
        }

        /**
         * Filled by getVersionName on its first successful lookup.
         */
        @JvmField
        var cachedVersionName: String? = null

        @JvmField
        var cachedTag: String? = null

        /**
         * Returns the cached name while it is non-empty. Otherwise it queries the package manager
         * and caches the result. The cache is not keyed by package, and a null or empty result is
         * not treated as cached, so the next call queries again.
         */
        @JvmStatic
        fun getVersionName(activity: FragmentActivity): String? {
            if (!TextUtils.isEmpty(cachedVersionName)) {
                return cachedVersionName
            }
            val pm = activity.packageManager
            var versionName: String? = null
            try {
                versionName = pm.getPackageInfo(activity.packageName, 0).versionName
                cachedVersionName = versionName
            } catch (e: Exception) {
                ApkLogger.error(
                    "ApkInfoHelper",
                    "getVersionName failed! exception:" + e.message
                )
            }
            return versionName
        }

        /**
         * Shared counter; the only code here that changes it is decrementPendingCount.
         */
        @JvmField
        var pendingCount = 0

        /**
         * Assembles four bytes starting at offset, lowest byte first: [0x78,0x56,0x34,0x12] gives
         * 0x12345678. Masking each byte with 255 stops sign extension, so 0xFF adds 255 rather
         * than -1. offset+3 must be inside buf.
         */
        @JvmStatic
        fun readIntLittleEndian(offset: Int, buf: ByteArray): Int {
            return buf[offset].toInt() and 255 or
                    (buf[offset + 1].toInt() and 255 shl 8) or
                    (buf[offset + 2].toInt() and 255 shl 16) or
                    (buf[offset + 3].toInt() and 255 shl 24)
        }

        /**
         * Inverse of readIntLittleEndian: 0x12345678 is written as 78 56 34 12, with toByte
         * keeping only the low eight bits of each shifted value.
         */
        @JvmStatic
        fun writeIntLittleEndian(value: Int, offset: Int, buf: ByteArray) {
            buf[offset] = value.toByte()
            buf[offset + 1] = (value ushr 8).toByte()
            buf[offset + 2] = (value ushr 16).toByte()
            buf[offset + 3] = (value ushr 24).toByte()
        }

        /**
         * Rejects NaN and clamps values beyond the Int range, infinities included. Values inside
         * the range are rounded half up by Math.round, so 2.5 gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun roundToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return if (value > Int.MAX_VALUE.toDouble()) {
                Int.MAX_VALUE
            } else if (value < Int.MIN_VALUE.toDouble()) {
                Int.MIN_VALUE
            } else {
                Math.round(value).toInt()
            }
        }

        /**
         * Math.round on a float already returns an Int clamped to the Int range, so only NaN needs
         * an explicit check here.
         */
        @JvmStatic
        fun roundToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Returns a new builder that starts with a copy of str's characters.
         */
        @JvmStatic
        fun newStringBuilder(str: String?): StringBuilder {
            return StringBuilder(str)
        }

        /**
         * Parses dotted decimal IPv4 text into four bytes. Fewer than four parts are
         * accepted; the last part then fills the remaining low-order bytes.
         */
        @JvmStatic
        fun parseIpv4Bytes(ipString: String): ByteArray? {
            // Bytes not written below stay 0, which is what fills the gap when fewer than four
            // parts are given.
            val bytes = ByteArray(4)
            val len = ipString.length
            // The 15-character limit also keeps currentVal far below Long overflow, since at most
            // 15 digits can accumulate.
            if (len == 0 || len > 15) {
                return null
            }
            var currentVal: Long = 0
            var currentByteIndex = 0
            for (i in 0 until len) {
                val ch = ipString[i]
                // A dot closes a part, which must be 0..255. A fourth dot is rejected because
                // three parts are already stored. An empty part counts as 0, so "1..2" gives
                // [1,0,0,2].
                if (ch == '.') {
                    if (currentVal < 0 || currentVal > 255 || currentByteIndex == 3) {
                        return null
                    }
                    bytes[currentByteIndex] = (currentVal and 0xFF).toByte()
                    currentVal = 0
                    currentByteIndex++
                } else {
                    // Character.digit accepts any Unicode decimal digit, not only ASCII 0-9;
                    // leading zeros are allowed, so "010" counts as 10.
                    val numDigit = Character.digit(ch, 10)
                    if (numDigit < 0) {
                        return null
                    }
                    currentVal = currentVal * 10 + numDigit
                }
            }
            // The last part must fit the bytes still free: below 2^32 with no dots, 2^24 after
            // one, 2^16 after two and 256 after three. For example, "10.1" gives [10,0,0,1], and
            // "3232235777" gives [192,168,1,1].
            return if (currentVal < 0 || currentVal >= (1L shl (4 - currentByteIndex) * 8)) {
                null
            } else when (currentByteIndex) {
                0 -> {
                    bytes[0] = ((currentVal shr 24) and 0xFF).toByte()
                    bytes[1] = ((currentVal shr 16) and 0xFF).toByte()
                    bytes[2] = ((currentVal shr 8) and 0xFF).toByte()
                    bytes[3] = (currentVal and 0xFF).toByte()
                    bytes
                }
                1 -> {
                    bytes[1] = ((currentVal shr 16) and 0xFF).toByte()
                    bytes[2] = ((currentVal shr 8) and 0xFF).toByte()
                    bytes[3] = (currentVal and 0xFF).toByte()
                    bytes
                }
                2 -> {
                    bytes[2] = ((currentVal shr 8) and 0xFF).toByte()
                    bytes[3] = (currentVal and 0xFF).toByte()
                    bytes
                }
                3 -> {
                    bytes[3] = (currentVal and 0xFF).toByte()
                    bytes
                }
                else -> bytes
            }
        }

        /**
         * Reads tags until the end of the current message, passing each one to
         * [tagHandler]; unknown fields are not collected.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun TagSource.forEachTag(tagHandler: (Int) -> Unit): ByteString {
            // The token from beginMessage must be handed back to endMessage once the message's
            // tags run out.
            val startValue = beginMessage()
            while (true) {
                val tag = nextTag()
                // Wire's nextTag returns -1 at the end of the message. Until then the handler has
                // to consume each field's value, because the reader expects the value to be read
                // or skipped before the next nextTag call.
                if (tag == -1) {
                    endMessage(startValue)
                    return ByteString.EMPTY
                }
                // If the handler throws, the loop ends without calling endMessage.
                tagHandler(tag)
            }
        }

        @JvmStatic
        fun TagSource.readUnknownField() {
        }
    }
}
