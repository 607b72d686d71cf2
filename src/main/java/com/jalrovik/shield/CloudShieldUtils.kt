/*
 * Collects static helpers for account and cloud code: checking and splitting a Base64 key signed
 * with ECDSA against the package's signing value, Gson conversion that logs and returns null on
 * failure, a dynamic-host network fetch, a cached reflective OS version check, event reporting and
 * a bounded queue drain for a reactive subscriber. The key helpers form the main path.
 * parseKeyParts first calls verifySignature on the raw key and slices the decoded bytes only when
 * that check passes, and both read the same trailing byte layout. The class itself implements
 * AccountConfig with mostly fixed answers. Shared state is limited to the companion's two version
 * flags and the template string read by formatDecodedTemplate.
 */
package com.jalrovik.shield

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentManager
import com.jalrovik.account.CloudRestoreHelper
import com.jalrovik.account5.AccountNetUtils
import com.jalrovik.activitystack.ActivityStackManager
import com.jalrovik.analytics.AnalyticsTracker
import com.jalrovik.context.AppContextHolder
import com.jalrovik.acutil.AppInfoUtil2
import com.jalrovik.callbacks.SourceInfoGetter
import com.jalrovik.config3.AccountConfig
import io.reactivex.rxjava3.functions.BooleanSupplier as BoolSupplier
import com.jalrovik.helper.ColumnIndexHelper
import com.jalrovik.keys.KeyEntry
import com.jalrovik.log.Logger2
import com.jalrovik.netlog.CloudNetLogger
import org.reactivestreams.Subscriber as ItemSink
import com.jalrovik.request.RequestTag
import com.jalrovik.resource.ResourceUtils
import android.view.MotionEvent as ScrollEvent
import com.jalrovik.statistics.StatisticsTracker
import com.jalrovik.text.StringUtils2
import com.jalrovik.verify.KeyVerifier
import com.jalrovik.verify.ShieldLog
import com.jalrovik.verify.SignatureHelper
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.google.android.gms.internal.fido.zzcz as zzgx
import com.google.gson.Gson
import com.heytap.baselib.database.utils.SQLiteDowngradeException
import com.platform.account.net.netrequest.bean.DynamicHostRequest
import com.platform.account.net.netrequest.bean.DynamicHostResponse
import com.platform.account.net.netrequest.service.CloudInnerService
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.account.sign.dialog.verifymethod.AccountOtherVerifyMethodPanelFragment
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.Signature
import java.security.SignatureException
import java.util.Base64
import java.util.Queue
import java.util.concurrent.atomic.AtomicLong
import kotlin.reflect.KClass
import okhttp3.Request

/**
 * Most overrides return fixed values or values derived from the package name. The constructor with
 * an Int argument delegates to the empty one and keeps nothing.
 */
class CloudShieldUtils() : AccountConfig {

    constructor(type: Int) : this()

    override fun getKey(): String {
        return ""
    }

    override fun getTitle(context: Context): String {
        return context.packageName
    }

    override fun getIconRes(context: Context, form: String): Int {
        return ResourceUtils.getResourceId(
            context,
            form,
        )
    }

    override fun getDescription(): String? {
        return null
    }

    override fun getCategory(): String? {
        return null
    }

    override fun getGroup(): String {
        // Builds "/<id>/<package>", where the id is whatever ResourceUtils.getResourceId returns
        // for the package name; for an id of 2131 and package a.b the result is "/2131/a.b".
        val context = AppContextHolder.context

        return "/" + ResourceUtils.getResourceId(
            context,
            context.packageName,
        ) + "/" + AppContextHolder.context.packageName
    }

    /**
     * Always throws, so every call refuses the version decrease; the message joins both version
     * numbers with the two text pieces through AnalyticsTracker.concatInts.
     */
    fun onDowngrade(oldVersion: Int, newVersion: Int) {
        throw SQLiteDowngradeException(
            AnalyticsTracker.concatInts(
                oldVersion,
                newVersion,
                "Can't downgrade database from version ",
                " to ",
            )
        )
    }

    fun onScroll(event: ScrollEvent?, dx: Float, dy: Float) {
        throw NullPointerException()
    }

    companion object {

        /**
         * Set to true only after isOplusOsVersionOk has finished its check, and never reset.
         */
        @Volatile
        var versionChecked = false

        /**
         * Cached result of the version comparison, meaningful only once versionChecked is true.
         */
        @Volatile
        var oplusVersionOk = false

        /**
         * Base64 text read by formatDecodedTemplate; while it is null or empty that method returns
         * an empty string.
         */
        var encodedKeyTemplate: String? = null

        /**
         * Uses the runtime class rather than the declared type, so a subclass instance yields the
         * subclass's simple name.
         */
        fun classNameOf(other: Any): ClassNameHolder {
            return ClassNameHolder(other.javaClass.simpleName)
        }

        /**
         * Produces a C-style escaped string. It loops i from 0 up to input.zzd() and takes
         * input.zza(i) as a character. Ten control and quote characters get named escapes,
         * printable ASCII from 32 to 126 is copied as is, and everything else becomes a backslash
         * plus three octal digits. The builder is sized to zzd() up front, which is exact only
         * when nothing needs escaping.
         */
        fun escapeBytes(input: zzgx): String {
            val builder = java.lang.StringBuilder(input.zzd())
            var i = 0
            while (i < input.zzd()) {
                val c = input.zza(i).toChar()
                when (c) {
                    '\u0007' -> builder.append("\\a")
                    '\b' -> builder.append("\\b")
                    '\t' -> builder.append("\\t")
                    '\n' -> builder.append("\\n")
                    '\u000b' -> builder.append("\\v")
                    '\u000c' -> builder.append("\\f")
                    '\r' -> builder.append("\\r")
                    '\"' -> builder.append("\\\"")
                    '\'' -> builder.append("\\\'")
                    '\\' -> builder.append("\\\\")
                    else -> {
                        if (c.code >= 32 && c.code <= 126) {
                            builder.append(c)
                        } else {
                            // non-printable bytes become a three-digit octal escape
                            builder.append('\\')
                            // The masks keep only the low eight bits (two, then three, then
                            // three), so each escape has exactly three digits from 000 to 377.
                            // Adding 48 maps 0..7 to '0'..'7'; for example, code 27 gives 0, 3, 3
                            // and the output \033.
                            builder.append((48 + (c.code ushr 6 and 3)).toChar())
                            builder.append((48 + (c.code ushr 3 and 7)).toChar())
                            builder.append((48 + (c.code and 7)).toChar())
                        }
                    }
                }
                i++
            }

            return builder.toString()
        }

        /**
         * Returns silently or throws; a null value always fails because isInstance(null) is false.
         */
        fun castTo(cls: KClass<*>, value: Any?) {
            if (!cls.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to ${cls.simpleName}")
            }
        }

        // Splits a verified key into its marker byte, data entity and the four bytes stored before it.
        fun parseKeyParts(context: Context, packageName: String, requestKey: String?): Array<ByteArray?> {
            // A single array holding one zero byte marks failure, while success gives three
            // elements led by a single 1 byte, so callers can tell the two apart by length or
            // first byte.
            val zeroResult = arrayOf<ByteArray?>(byteArrayOf(0))
            return try {
                // The whole key is verified before any slicing, so a key whose signature does not
                // match is never split.
                if (!verifySignature(context, packageName, requestKey)) {
                    if (ShieldLog.enabled) {
                        Log.i("AppPlatform.Shield", "Signature verify failed.")
                    }
                    return zeroResult
                }
                val normalizedResult = Array<ByteArray?>(3) { byteArrayOf() }
                val overKey = byteArrayOf(1)
                normalizedResult[0] = overKey
                // Reads from the end of the key: the last four bytes give the data length n, and
                // the n bytes before them are the data entity. For a 100-byte key with n = 20, the
                // data is bytes 76..95.
                val encryptedBytes = Base64.getDecoder().decode(requestKey)
                val partLenData = ByteArray(4)
                System.arraycopy(
                    encryptedBytes,
                    encryptedBytes.size - 4,
                    partLenData,
                    0,
                    partLenData.size,
                )
                val size = CloudRestoreHelper.bytesToInt(partLenData)
                val dataEntity = ByteArray(size)
                normalizedResult[1] = dataEntity
                System.arraycopy(
                    encryptedBytes,
                    encryptedBytes.size - dataEntity.size - 4,
                    dataEntity,
                    0,
                    dataEntity.size,
                )
                // The second decode and length read yield the same bytes and value as the first,
                // so sizeAes equals size. The offset size - sizeAes - 8 therefore lands on the
                // four bytes just before the data entity, bytes 72..75 in the 100-byte example,
                // which verifySignature calls the key address.
                val encryptedBytes2 = Base64.getDecoder().decode(requestKey)
                val partLenData2 = ByteArray(4)
                System.arraycopy(
                    encryptedBytes2,
                    encryptedBytes2.size - 4,
                    partLenData2,
                    0,
                    partLenData2.size,
                )
                val sizeAes = CloudRestoreHelper.bytesToInt(partLenData2)
                val keyData = ByteArray(4)
                normalizedResult[2] = keyData
                System.arraycopy(
                    encryptedBytes2,
                    encryptedBytes2.size - sizeAes - 8,
                    keyData,
                    0,
                    keyData.size,
                )
                normalizedResult
            } catch (e: Exception) {
                ShieldLog.logError("Check key get exception " + e.message)
                zeroResult
            }
        }

        /**
         * Returns true only when some key from KeyVerifier.loadKeys with status "OK" accepts the
         * embedded signature. The signed message is rebuilt from the key's header, key address and
         * data entity, a fixed version byte, the value SignatureHelper.getSignature gives for SHA1
         * and this package after StringUtils2.normalizeKey, and the data length. Decoding and
         * slicing happen outside the try, so a malformed or too short key throws out of this
         * method instead of returning false.
         */
        fun verifySignature(
            context: Context,
            pkgName: String,
            encryptedKey: String?
        ): Boolean {
            val encryptedBytes = Base64.getDecoder().decode(encryptedKey)
            val header = byteArrayOf(encryptedBytes[0])
            // The version byte is not read from the key; the rebuilt message always carries 8 in
            // its second position.
            val version = byteArrayOf(8)
            val partLenData = ByteArray(4)
            System.arraycopy(
                encryptedBytes,
                encryptedBytes.size - 4,
                partLenData,
                0,
                partLenData.size,
            )
            val partLen = CloudRestoreHelper.bytesToInt(partLenData)
            val dataEntity = ByteArray(partLen)
            System.arraycopy(
                encryptedBytes,
                encryptedBytes.size - partLen - 4,
                dataEntity,
                0,
                dataEntity.size,
            )
            val keyAddressBytes = ByteArray(4)
            System.arraycopy(
                encryptedBytes,
                encryptedBytes.size - partLen - 8,
                keyAddressBytes,
                0,
                keyAddressBytes.size,
            )
            // The signature is whatever lies between byte 0 and the key address. For a 100-byte
            // key with partLen 20 it covers bytes 1..71, the key address is 72..75, the data
            // 76..95 and the length 96..99. A partLen above size - 9 makes this size negative and
            // throws.
            val signData = ByteArray(encryptedBytes.size - partLen - 9)
            System.arraycopy(
                encryptedBytes,
                1,
                signData,
                0,
                encryptedBytes.size - partLen - 9,
            )
            var signature = SignatureHelper.getSignature(context, "SHA1", pkgName)
            // Colons are removed, so a colon-separated value and a bare one reach normalizeKey in
            // the same form.
            if (signature.contains(":")) {
                signature = signature.replace(":", "")
            }
            signature = StringUtils2.normalizeKey(pkgName, signature)
            val signatureBytes = signature.toByteArray(StandardCharsets.UTF_8)
            // header | version | signature | key address | data entity | little-endian data length
            val content = ByteArray(1 + 1 + signatureBytes.size + 4 + partLen + 4)
            System.arraycopy(header, 0, content, 0, header.size)
            System.arraycopy(version, 0, content, 1, version.size)
            System.arraycopy(signatureBytes, 0, content, 2, signatureBytes.size)
            System.arraycopy(
                keyAddressBytes,
                0,
                content,
                2 + signatureBytes.size,
                keyAddressBytes.size,
            )
            System.arraycopy(
                dataEntity,
                0,
                content,
                2 + signatureBytes.size + 4,
                dataEntity.size,
            )
            val keyEnd = ByteArray(4)
            // Writes partLen low byte first, so keyEnd[0] holds bits 0..7 and keyEnd[3] bits
            // 24..31; partLen 20 gives 20, 0, 0, 0. This tail is rebuilt from partLen rather than
            // copied from the key.
            var i = keyEnd.size - 1
            while (i >= 0) {
                keyEnd[i] = (partLen shr 8 * i and 255).toByte()
                i--
            }
            System.arraycopy(
                keyEnd,
                0,
                content,
                2 + signatureBytes.size + 4 + partLen,
                keyEnd.size,
            )
            try {
                var isVerify = false
                // One Signature instance is reused for every candidate key and passed to
                // KeyVerifier.verify with each key in turn.
                val signature = Signature.getInstance("SHA256withECDSA")
                val publicKeyDataList = KeyVerifier.loadKeys()
                // Entries whose status is not "OK" are skipped, and the loop stops at the first
                // key that verifies. An empty list, or one with no usable entry, leaves isVerify
                // false.
                for (i in publicKeyDataList.indices) {
                    // An element of another type throws ClassCastException, which the catches
                    // below do not handle.
                    val publicKeyData = publicKeyDataList[i] as KeyEntry
                    if ("OK" == publicKeyData.status) {
                        isVerify = KeyVerifier.verify(publicKeyData.key, signature, content, signData)
                        if (isVerify) {
                            break
                        }
                    }
                }
                return isVerify
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                ShieldLog.logError("Verify signing get an exception is " + e.message)
            } catch (e: SignatureException) {
                e.printStackTrace()
                ShieldLog.logError("Verify signing get an exception is " + e.message)
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
                ShieldLog.logError("Verify signing get an exception is " + e.message)
            }
            return false
        }

        /**
         * A null jsonStr gives null from Gson without an exception, and a parse failure is logged
         * and also returns null, so a null result does not say which case occurred.
         */
        fun fromJson(clazz: Class<*>, jsonStr: String?): Any? {
            var retObj: Any? = null
            try {
                val gson = Gson()
                retObj = gson.fromJson(jsonStr, clazz)
            } catch (e: Exception) {
                AnalyticsTracker.logException(e, StringBuilder("parseJson2 --e:"), "CloudGsonUtil")
            }
            return retObj
        }

        /**
         * OkHttp returns null when no tag of the RequestTag type was attached.
         */
        fun requestTag(request: Request): RequestTag? {
            return request.tag(RequestTag::class.java)
        }

        /**
         * execute() runs the request on the calling thread. Returns null on I/O failure, a
         * non-successful HTTP status or a null body; otherwise it returns the CoreResponse's data
         * cast to DynamicHostResponse. previousHost is passed straight to
         * AccountNetUtils.createCloudService.
         */
        fun fetchDynamicHost(previousHost: String?): DynamicHostResponse? {
            val requestBody = DynamicHostRequest()
            val service = AccountNetUtils.createCloudService(previousHost) as CloudInnerService
            val response = try {
                service.getDynamicHostConfig(requestBody).execute()
            } catch (ex: IOException) {
                ex.printStackTrace()
                null
            }
            if (response == null) {
                CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, response is null")
                return null
            } else {
                CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, response = $response")
                val innerResponse = response.raw()
                // A non-successful status returns null without a log line; only the null-response
                // and null-body cases write a warning.
                if (!innerResponse.isSuccessful) {
                    return null
                }
                val responseBody = response.body() as CoreResponse<*>?
                if (responseBody == null) {
                    CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, responseBody is null")
                    return null
                }
                CloudNetLogger.logWarning("CloudRepository", "getDynamicHostConfig, responseBody = $innerResponse")
                // A data object of another type throws ClassCastException here, and null data
                // gives null.
                return responseBody.data as DynamicHostResponse?
            }
        }

        // Fills the format with the first two decoded characters arranged as "abba".
        fun formatDecodedTemplate(format: String): String {
            if (TextUtils.isEmpty(encodedKeyTemplate)) {
                return ""
            }

            // Flag 2 is NO_WRAP in android.util.Base64. The decoded text needs at least two
            // characters: for text starting "xy" the format receives "xyyx", so the format needs a
            // placeholder such as %s.
            val text = String(android.util.Base64.decode(encodedKeyTemplate, 2), Charset.forName("UTF-8"))
            return String.format(
                format,
                "" + text[0] + text[1] + text[1] + text[0],
            )
        }

        // Result is computed once and cached in the volatile flags.
        fun isOplusOsVersionOk(): Boolean {
            // Not synchronized, so two threads entering together can both run the reflection. In
            // the success path oplusVersionOk is written before versionChecked, so a thread that
            // sees the flag also sees the result.
            if (versionChecked) {
                return oplusVersionOk
            } else {
                val sdkVersion = try {
                    // The static field OplusOS_11_3 supplies the minimum version. Any reflection
                    // failure, such as the class being absent, is logged and cached as not OK.
                    val oplusBuildClass = Class.forName("com.oplus.os.OplusBuild")
                    val field = oplusBuildClass.getDeclaredField("OplusOS_11_3")
                    field.isAccessible = true
                    // For a static field Field.get ignores its argument, so the string passed here
                    // has no effect.
                    field["com.oplus.os.OplusBuild"]
                } catch (e: Exception) {
                    AnalyticsTracker.logException(e, StringBuilder("getFieldValue exception "), "CloudReflectUtil")
                    null
                }

                if (sdkVersion == null) {
                    versionChecked = true
                    oplusVersionOk = false
                    return oplusVersionOk
                } else {
                    // A field value that is not an Int, or a null from invokeStaticMethod, throws
                    // before versionChecked is set, so a later call tries again.
                    sdkVersion as Int
                    val oplusOsVersion =
                        AccountNetUtils.invokeStaticMethod(
                            "com.oplus.os.OplusBuild",
                            "getOplusOSVERSION",
                            null,
                            null
                        ) as Int

                    // With a field value of 23, an OS version of 25 sets the flag and 22 leaves it
                    // false.
                    if (oplusOsVersion >= sdkVersion) {
                        oplusVersionOk = true
                    }

                    versionChecked = true
                    return oplusVersionOk
                }
            }
        }

        /**
         * Null input returns null without creating Gson, and a serialization failure is logged and
         * also yields null.
         */
        fun toJson(any: Any?): String? {
            var jsonStr: String? = null
            if (any == null) {
                return null
            } else {
                try {
                    val gson = Gson()
                    jsonStr = gson.toJson(any)
                } catch (e: Exception) {
                    AnalyticsTracker.logException(e, StringBuilder("toString--e:"), "CloudGsonUtil")
                }

                return jsonStr
            }
        }

        /**
         * Uses the top activity and falls back to the last one only when the top reference is
         * missing or cleared. If that activity implements SourceInfoGetter its sourceInfo is used;
         * otherwise AppInfoUtil2.getSourceInfo is used and a warning is logged.
         */
        fun reportEvent(uaParams: Map<String, Any>) {
            val topRef = ActivityStackManager.topActivityRef
            val activity = topRef?.get() as Activity? ?: ActivityStackManager.lastActivityRef?.get() as Activity?
            val sourceInfo = if (activity == null) {
                Logger2.logWarning("AccountTrace", "getReqPkgByTopActivity fail: activity is null")
                AppInfoUtil2.getSourceInfo()
            } else if (activity is SourceInfoGetter) {
                val source = (activity as SourceInfoGetter).sourceInfo
                source
            } else {
                Logger2.logWarning("AccountTrace", "getReqPkgByTopActivity fail: no source")
                val source = AppInfoUtil2.getSourceInfo()
                source
            }
            // Expects String values under log_tag, event_id and type; another type throws
            // ClassCastException, a missing key gives null, and a missing type is sent as "". The
            // whole map is passed along as the last argument.
            val tag = uaParams["log_tag"] as String?
            val eventId = uaParams["event_id"] as String?
            val eventType = uaParams["type"] as String?

            StatisticsTracker.TrackerHolder.instance.trackError(
                tag,
                eventId,
                if (eventType == null) "" else eventType,
                null,
                sourceInfo,
                uaParams,
            )
        }

        // The sign bit of the requested count marks completion; returns false once requests run out.
        fun drainQueue(
            n: Long,
            actual: ItemSink<Any?>,
            queue: Queue<Any?>,
            requested: AtomicLong,
            cancelled: BoolSupplier,
        ): Boolean {
            // The top bit of n and r is the completion flag, and the lower 63 bits hold the
            // requested count. e starts as that flag alone, so e != r compares emitted against
            // requested while both carry the same flag; n = MIN_VALUE | 3 emits up to three items
            // before requested is read again.
            var r = n
            var e = r and Long.MIN_VALUE

            var stop: Boolean
            while (true) {
                while (e != r) {
                    // Cancellation is checked before every item. An exception from the supplier is
                    // reported through ColumnIndexHelper.reportFatal and treated as cancelled.
                    stop = try {
                        cancelled.getAsBoolean()
                    } catch (e1: Throwable) {
                        ColumnIndexHelper.reportFatal(e1)
                        true
                    }
                    if (stop) {
                        return true
                    }

                    val v = queue.poll()
                    // A null poll means the queue has run dry, so the subscriber is completed and
                    // true returned.
                    if (v == null) {
                        actual.onComplete()
                        return true
                    }

                    actual.onNext(v)
                    ++e
                }

                stop = try {
                    cancelled.getAsBoolean()
                } catch (e1: Throwable) {
                    ColumnIndexHelper.reportFatal(e1)
                    true
                }
                if (stop) {
                    return true
                }

                // Completion is signalled as soon as the queue is empty, even while requests
                // remain.
                if (queue.isEmpty()) {
                    actual.onComplete()
                    return true
                }

                // If more was requested in the meantime, r differs from e and emission resumes;
                // otherwise the emitted count is subtracted atomically, leaving the flag bit in
                // place.
                r = requested.get()
                if (r == e) {
                    r = requested.addAndGet(-(e and Long.MAX_VALUE))
                    // Example: requested MIN_VALUE | 3 after three items becomes MIN_VALUE | 0, so
                    // false reports a pause with items still queued. A concurrent request of 2
                    // would instead leave MIN_VALUE | 2, and e resets to the flag alone.
                    if ((r and Long.MAX_VALUE) == 0L) {
                        return false
                    }

                    e = r and Long.MIN_VALUE
                }
            }
        }

        /**
         * Does nothing when a COUIBottomSheetDialogFragment under the same tag is already added,
         * so repeated calls do not stack panels. Otherwise it shows a new sheet under that tag,
         * which the next call then finds.
         */
        fun showVerifyPanel(fragmentManager: FragmentManager, tag: String, code: String, flag: Boolean) {
            val fragmentByTag = fragmentManager.findFragmentByTag(tag)
            if (fragmentByTag is COUIBottomSheetDialogFragment && fragmentByTag.isAdded) {
                return
            }
            val fragment = COUIBottomSheetDialogFragment()

            val accountOtherVerifyMethodPanelFragment = AccountOtherVerifyMethodPanelFragment()
            val bundle = Bundle()
            // The calling code and the email-login flag reach
            // AccountOtherVerifyMethodPanelFragment only through these two argument keys.
            bundle.putString("EXTRA_CALLING_CODE_KEY", code)
            bundle.putBoolean("isEmailLoginType", flag)
            accountOtherVerifyMethodPanelFragment.setArguments(bundle)
            fragment.setMainPanelFragment(accountOtherVerifyMethodPanelFragment)
            fragment.setIsShowInMaxHeight(false)

            fragment.show(fragmentManager, tag)
        }
    }
}
