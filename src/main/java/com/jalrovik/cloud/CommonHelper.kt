/*
 * Gathers unrelated static helpers for the account and cloud code: input checks and masking for
 * phone numbers and emails, builders for statistics event maps, byte-array and stream utilities,
 * IPv4 parsing, permission and app-op checks, EC parameter conversion, a Goppa-code parity check
 * matrix, and TLS session setup. Most helpers are independent and keep no state. The exceptions
 * are rsaPublicKey and rsaKeyLoaded, which only getNetRequestRsaPublicKey reads and updates. A few
 * helpers build on each other: readBytes drains its stream through copyStream, and isPhoneOrEmail
 * combines isPhoneNumber and isEmail. The class also implements ListSorter, FileCache and
 * ObjectFactory through small instance methods.
 */
package com.jalrovik.cloud

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Bundle
import android.os.Process
import android.os.UserManager
import android.text.TextUtils
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalrovik.log.Logger2
import com.jalrovik.appops.AppOpsApi23
import com.jalrovik.appops.AppOpsApi29
import org.spongycastle.asn1.DERNull
import org.spongycastle.asn1.ASN1ObjectIdentifier
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.jalrovik.cloudlog.CloudKitLogUtil
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.jalrovik.common.ObjectFactory
import com.jalrovik.gslb.SortComparator as IndexComparator
import org.spongycastle.math.ec.ECCurve
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil
import org.spongycastle.jce.spec.ECNamedCurveSpec
import org.spongycastle.jcajce.provider.asymmetric.util.EC5Util
import com.jalrovik.filecache.FileCache
import org.spongycastle.pqc.math.linearalgebra.GF2Matrix as BinaryMatrix
import org.spongycastle.pqc.math.linearalgebra.PolynomialGF2mSmallM as FieldPolynomial
import org.spongycastle.pqc.math.linearalgebra.GF2mField as GaloisField
import com.jalrovik.crash.AccountLogHelper
import com.jalrovik.mcs.McsHelper
import com.jalrovik.pkgversion.PackageVersionUtil
import com.jalrovik.regex.RegexPatterns
import org.spongycastle.pqc.math.linearalgebra.PolynomialRingGF2 as PolynomialRing
import com.jalrovik.sort.ListSorter
import com.jalrovik.statistics.StatisticsMaps
import com.jalrovik.text.StringUtils2
import com.jalrovik.tasks.TaskHolder
import com.jalrovik.util.StringUtil
import com.jalrovik.thirdbind.ThirdAuthFragment
import org.spongycastle.asn1.x9.X9ECParameters
import org.spongycastle.asn1.x9.X962Parameters
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.heytap.conscrypt.Strategy
import com.heytap.msp.push.mode.MessageStat
import com.heytap.okhttp.extension.HeyConfig
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig
import com.platform.account.sign.third.bean.ThirdPreAuthBean
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.TreeSet
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.SSLSessionContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import org.conscrypt.ClientSessionContext
import org.conscrypt.FileClientSessionCache
import org.conscrypt.OpenSSLContextImpl
import org.conscrypt.SSLClientSessionCache

/**
 * Open class whose companion holds every static helper. The instance part only supplies the
 * ListSorter, FileCache and ObjectFactory members at the end.
 */
open class CommonHelper : ListSorter, FileCache, ObjectFactory {

    companion object {

        @JvmField
        @Volatile
        var rsaPublicKey: String =
            "30819f300d06092a864886f70d010101050003818d00308189028181009a65130c66c81177a1f26f53baebba4f261c2b3c690833d537ae1bfcccc0402125cddb6da79b20130e4ad1292fed2ed68d5e1a84f92114cd1d4ec58da13bb0cefdaa49049f46c6e3f3ce586c1729f59704380aef6a6b6988fc7e1efe21a1faae0b0ca90b6aba829cbe092de15e17a6cf6704f28d66e6bc05384a3583d238a3b50203010001"

        /**
         * Set by the first call to getNetRequestRsaPublicKey, even when the store had nothing.
         * After that, calls skip the store and return whatever rsaPublicKey holds.
         */
        @JvmField
        @Volatile
        var rsaKeyLoaded: Boolean = false

        /**
         * Checks that an index fits in a tree of the given height, that is 0 <= index < 2^height.
         * For example, height 3 accepts 0..7 and rejects 8. A negative index throws instead of
         * returning false. Height must stay within 0..62, because a Long shift count is taken
         * modulo 64.
         */
        @JvmStatic
        fun isIndexValid(height: Int, index: Long): Boolean {
            if (index < 0L) {
                throw IllegalStateException("index must not be negative")
            }
            return index < (1L shl height)
        }

        /**
         * Removes all whitespace before matching, so "138 1234 5678" is tested as "13812345678".
         * Null gives false.
         */
        @JvmStatic
        fun isPhoneNumber(text: String?): Boolean {
            if (text == null) {
                return false
            }
            return RegexPatterns.PHONE_PATTERN.matcher(Regex("\\s").replace(text, "")).matches()
        }

        /**
         * True when either check passes. Null fails both checks, so it gives false.
         */
        @JvmStatic
        fun isPhoneOrEmail(text: String?): Boolean {
            return isPhoneNumber(text) || isEmail(text)
        }

        /**
         * Unlike isPhoneNumber, the text is matched as given, so spaces are not stripped first.
         */
        @JvmStatic
        fun isEmail(text: String?): Boolean {
            if (text == null) {
                return false
            }
            return RegexPatterns.EMAIL_PATTERN.matcher(text).matches()
        }

        @JvmStatic
        fun maskEmailAddress(email: String?): String {
            var s = email
            if (!TextUtils.isEmpty(s)) {
                val indexOf = s!!.indexOf("@")
                if (indexOf > 0) {
                    s = StringUtils2.concat(
                        if (indexOf > 2) s.substring(0, 2) else s.substring(0, indexOf), "***",
                        s.substring(indexOf)
                    )
                }
            }
            return StringUtil.normalize(s)
        }

        /**
         * Keeps the first three and the last two characters and stars the rest. "13812345678"
         * (length 11) becomes "138" + six stars + "78". "123456" becomes "123*56". Input of five
         * characters or fewer is left unchanged, and the result goes through StringUtil.normalize.
         */
        @JvmStatic
        fun maskPhoneNumber(phone: String?): String {
            var s = phone
            if (!TextUtils.isEmpty(s)) {
                var length = s!!.length
                if (length > 5) {
                    val builder = StringBuilder(16)
                    builder.append(s.substring(0, 3))
                    for (i in 0 until length - 5) {
                        builder.append("*")
                    }
                    // After subtracting 2, length is the start index of the last two characters.
                    length -= 2
                    s = builder.append(s.substring(length)).toString()
                }
            }
            return StringUtil.normalize(s)
        }

        /**
         * In every event builder here, the count passed to createMap equals the number of entries
         * the map ends with: the two initial pairs plus the puts. This one ends with 5. The
         * returned map is read-only.
         */
        @JvmStatic
        fun fingerLockPageEvent(switchOn: String?, isLock: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "finger_lock_switch", 5, "event_id", "page")
            map.put("type", "view")
            map.put("swicth_on", switchOn)
            map.put("is_lock", isLock)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun passkeyResultEvent(resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String?> {
            // Ends with six entries: log_tag, event_id, type, result_id, error_code and error_msg.
            // Null values are kept as entries.
            val map = StatisticsMaps.createMap("log_tag", "account_login_register", 6, "event_id", "passkey_result")
            map.put("type", "background")
            map.put("result_id", resultId)
            map.put("error_code", errorCode)
            map.put("error_msg", errorMsg)
            return Collections.unmodifiableMap(map)
        }

        /**
         * The buffer starts at 8192 bytes or at available() if that is larger. The stream is read
         * to its end and is not closed here.
         */
        @JvmStatic
        fun readBytes(stream: InputStream): ByteArray {
            val output = ByteArrayOutputStream(Math.max(8192, stream.available()))
            copyStream(stream, output)
            return output.toByteArray()
        }

        /**
         * Same shape as the other event builders, but uses the err_code and err_msg keys rather
         * than error_code and error_msg.
         */
        @JvmStatic
        fun verifyNetworkResultEvent(resultId: String?, errCode: String?, errMsg: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "sdk_verify", 6, "event_id", "rep_sty")
            map.put("type", "network")
            map.put("result_id", resultId)
            map.put("err_code", errCode)
            map.put("err_msg", errMsg)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Completes the holder's task exactly once. A successful status sets the result; any other
         * status sets an ApiException built from that status.
         */
        @JvmStatic
        fun setResultOrApiException(status: Status, result: Any?, holder: TaskHolder) {
            if (status.isSuccess()) {
                holder.task.setResult(result)
                return
            }
            val exception: ApiException = ApiExceptionUtil.fromStatus(status)
            holder.task.setException(exception)
        }

        /**
         * Six-entry network event for the SMS-up random code response. Null arguments are stored
         * as null values.
         */
        @JvmStatic
        fun smsUpRandCodeResponseEvent(resultId: String?, errorCode: String?, errorMsg: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap(
                "log_tag", "account_login_register", 6, "event_id", "smsup_randcode_response"
            )
            map.put("type", "network")
            map.put("result_id", resultId)
            map.put("error_code", errorCode)
            map.put("error_msg", errorMsg)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Hands the message statistics to the MCS service, which needs version 1017 or newer.
         */
        @JvmStatic
        fun statisticMessagesByMcs(context: Context, list: List<*>): Boolean {
            // Copies the input into its own list, so the list being sent is separate from the
            // caller's.
            val messages = LinkedList<Any?>()
            messages.addAll(list)
            val builder = StringBuilder("isSupportStatisticByMcs:")
            val mcsPackage = McsHelper.getMcsPackageName(context)
            val installed = PackageVersionUtil.isPackageInstalled(context, mcsPackage)
            var result = false
            // The installed-and-version check is computed once for this debug line and again below
            // to decide whether to send.
            AccountLogHelper.debug(
                builder.append(installed && PackageVersionUtil.getVersionCode(context, mcsPackage) >= 1017)
                    .append(",list size:")
                    .append(messages.size).toString()
            )
            // An empty list returns false without looking up or starting the service.
            if (messages.size > 0) {
                val mcsPackage1 = McsHelper.getMcsPackageName(context)
                if (PackageVersionUtil.isPackageInstalled(context, mcsPackage1) &&
                    PackageVersionUtil.getVersionCode(context, mcsPackage1) >= 1017
                ) {
                    try {
                        val intent = Intent()
                        intent.setAction(McsHelper.getMcsAction(context))
                        intent.setPackage(McsHelper.getMcsPackageName(context))
                        intent.putExtra("appPackage", context.packageName)
                        intent.putExtra("type", 12291)
                        intent.putExtra("count", messages.size)
                        val jsonList = ArrayList<String>()
                        val iterator = messages.iterator()
                        while (iterator.hasNext()) {
                            // Each element must be a MessageStat. Any other element throws a
                            // ClassCastException, which the catch below handles; then no service
                            // is started and the method returns false.
                            jsonList.add((iterator.next() as MessageStat).toJsonObject())
                        }
                        intent.putStringArrayListExtra("list", jsonList)
                        // Result becomes true only after startService returns without throwing.
                        context.startService(intent)
                        result = true
                    } catch (e: Exception) {
                        AccountLogHelper.error("statisticMessage--Exception" + e.message)
                    }
                }
            }
            return result
        }

        /**
         * Six-entry request event holding a finger-lock switch id, action and result id.
         */
        @JvmStatic
        fun fingerLockSwitchResultEvent(switchId: String?, action: String?, resultId: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "finger_lock_switch", 6, "event_id", "switch_result")
            map.put("type", "request")
            map.put("switch_id", switchId)
            map.put("action", action)
            map.put("result_id", resultId)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Parses a dotted IPv4 address (1 to 4 parts, the last part filling the remaining bytes).
         * Returns null when the text is not a valid address.
         */
        @JvmStatic
        fun parseIpv4Address(src: String): ByteArray? {
            val bytes = ByteArray(4)
            val length = src.length
            if (length != 0 && length <= 15) {
                var value = 0L
                var index = 0
                for (i in 0 until length) {
                    val charAt = src[i]
                    if (charAt == '.') {
                        // A part before a dot must fit in one byte. Reaching a fourth dot (index
                        // already 3) means more than four parts.
                        if (value < 0L || value > 255L || index == 3) {
                            return null
                        }
                        bytes[index] = (value and 0xffL).toInt().toByte()
                        value = 0L
                        index++
                    } else {
                        // Character.digit also accepts non-ASCII Unicode decimal digits, not only
                        // '0'..'9'.
                        val digit = Character.digit(charAt, 10)
                        if (digit < 0) {
                            return null
                        }
                        value = value * 10 + digit
                    }
                }
                // The last part may use every byte that remains: with index dots seen, it must be
                // below 2^((4 - index) * 8). For example, after one dot it must be below 2^24.
                if (value >= 0L && value < (1L shl ((4 - index) * 8))) {
                    when (index) {
                        0 -> {
                            bytes[0] = ((value shr 24) and 0xffL).toInt().toByte()
                            bytes[1] = ((value shr 16) and 0xffL).toInt().toByte()
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        1 -> {
                            bytes[1] = ((value shr 16) and 0xffL).toInt().toByte()
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        2 -> {
                            bytes[2] = ((value shr 8) and 0xffL).toInt().toByte()
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                        3 -> {
                            bytes[3] = (value and 0xffL).toInt().toByte()
                        }
                    }
                    return bytes
                }
            }
            return null
        }

        /**
         * Writes the low size bytes of value, most significant first. For size 4 and 0x01020304,
         * the result is [1, 2, 3, 4]. Higher bytes are dropped, and for size greater than 8 the
         * leading bytes are 0, because ushr shifts in zeros.
         */
        @JvmStatic
        fun toBytesBigEndian(size: Int, value: Long): ByteArray {
            var remaining = value
            val bytes = ByteArray(size)
            for (i in size - 1 downTo 0) {
                bytes[i] = remaining.toInt().toByte()
                remaining = remaining ushr 8
            }
            return bytes
        }

        /**
         * Alpha is scaled to 0..1 and rounded to two places with mode 4 (ROUND_HALF_UP). For
         * example, 0x80FF0000 has alpha 128, and 128/255 = 0.50196 rounds to 0.50, giving
         * "rgba(255,0,0,0.5)". Full alpha prints "1.0".
         */
        @JvmStatic
        fun toRgbaString(color: Int): String {
            val alpha = Color.alpha(color)
            val floatValue = BigDecimal((alpha / 255.0f).toDouble()).setScale(2, 4).toFloat()
            return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + "," + floatValue + ")"
        }

        /**
         * Puts a fresh ThirdAuthFragment into the given fragment's child manager under the tag
         * "third". A null config only logs a warning.
         */
        @JvmStatic
        fun addThirdAuthFragment(fragment: Fragment, config: LoginRegisterTypeConfig?) {
            if (config == null) {
                Logger2.warn("ThirdLoginHelper", "addThirdAuthFragment config is null")
                return
            }
            val existingFragment = fragment.childFragmentManager.findFragmentByTag("third")
            val childFragmentManager: FragmentManager = fragment.childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            // Removal and add share one transaction, so at most one "third" fragment exists after
            // the commit.
            if (existingFragment != null) {
                Logger2.info("ThirdLoginHelper", "fragmentManager has thirdFragment , remove")
                transaction.remove(existingFragment)
            }
            // requireActivity throws if the fragment is not attached, before any transaction is
            // committed.
            val bean = ThirdPreAuthBean(
                config.getThirdAppId(fragment.requireActivity()),
                config.thirdTypeId, config.thirdOauthType
            )
            val authFragment: Fragment = ThirdAuthFragment()
            val bundle = Bundle()
            bundle.putSerializable("third_pre_auth", bean)
            authFragment.arguments = bundle
            // Container id 0 adds the fragment without placing it in any view.
            transaction.add(0, authFragment, "third")
            // Allowing state loss lets this run even after the host has saved its state; the
            // transaction is then not restored if the host is recreated.
            transaction.commitAllowingStateLoss()
            Logger2.info("ThirdLoginHelper", "fragmentTransaction commitAllowingStateLoss")
        }

        /**
         * Five-entry click event carrying the switch id and action.
         */
        @JvmStatic
        fun fingerLockButtonClickEvent(switchId: String?, action: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "finger_lock_switch", 5, "event_id", "btn")
            map.put("type", "click")
            map.put("switch_id", switchId)
            map.put("action", action)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Inverse of toBytesBigEndian. It reads the first size bytes as a big-endian unsigned
         * number, so [1, 2, 3, 4] with size 4 gives 0x01020304. A size larger than the array
         * throws ArrayIndexOutOfBoundsException, and with size above 8 only the last 8 bytes read
         * affect the result.
         */
        @JvmStatic
        fun bytesToLongBigEndian(size: Int, bytes: ByteArray?): Long {
            if (bytes == null) {
                throw NullPointerException("in == null")
            }
            var result = 0L
            for (i in 0 until size) {
                result = (result shl 8) or (bytes[i].toInt() and 0xff).toLong()
            }
            return result
        }

        /**
         * Same result codes as PermissionChecker: 0 granted, -1 denied, -2 denied by app ops.
         */
        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            // Only a granted runtime permission goes on to the app-op check. A denied permission
            // returns -1 straight away.
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName: String? = context.packageName
            val checkPermission = context.checkPermission(permission, myPid, myUid)
            var result = -1
            if (checkPermission != -1) {
                val op = AppOpsApi23.permissionToOp(permission)
                // A permission with no app op counts as granted once checkPermission passes.
                if (op != null) {
                    // Without a package name, the first package registered for this uid is used.
                    // If none is found, the result stays -1.
                    if (packageName == null) {
                        val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                        if (packagesForUid == null || packagesForUid.size <= 0) {
                            return result
                        }
                        packageName = packagesForUid[0]
                    }
                    val currentUid = Process.myUid()
                    val currentPackageName = context.packageName
                    var mode: Int
                    // Both uids come from Process.myUid(), so only the package comparison decides
                    // the branch. A name taken from the uid lookup above differs from the null
                    // context name, which sends the check down the proxy-op path.
                    if (currentUid == myUid && Objects.equals(currentPackageName, packageName)) {
                        val manager = AppOpsApi29.getSystemService(context)
                        // Outside a binder call, Binder.getCallingUid returns this process's own
                        // uid. When that check allows the op, it is repeated for this uid with the
                        // context's op package name.
                        mode = AppOpsApi29.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName)
                        if (mode == 0) {
                            mode = AppOpsApi29.checkOpNoThrow(
                                manager, op, myUid, AppOpsApi29.getOpPackageName(context)
                            )
                        }
                    } else {
                        mode = AppOpsApi23.noteProxyOpNoThrow(
                            AppOpsApi23.getSystemService(context, AppOpsManager::class.java), op, packageName
                        )
                    }
                    // Mode 0 is AppOpsManager.MODE_ALLOWED. Any other mode, ignored or errored,
                    // becomes -2.
                    if (mode != 0) {
                        return -2
                    }
                }
                result = 0
            }
            return result
        }

        /**
         * No check that min <= max. If min > max, a value below min returns min and any other
         * value returns max.
         */
        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Null throws rather than returning null. The copy shares no storage with the input.
         */
        @JvmStatic
        fun cloneBytes(bytes: ByteArray?): ByteArray {
            if (bytes == null) {
                throw NullPointerException("in == null")
            }
            val copy = ByteArray(bytes.size)
            for (i in bytes.indices) {
                copy[i] = bytes[i]
            }
            return copy
        }

        /**
         * Deep copy: every inner array is copied. A null outer array, or any null inner array,
         * throws the same NullPointerException, and the check runs before anything is copied.
         */
        @JvmStatic
        fun cloneByteArrays(arrays: Array<ByteArray?>?): Array<ByteArray?> {
            if (arrays != null) {
                var containsNull = false
                for (i in arrays.indices) {
                    if (arrays[i] == null) {
                        containsNull = true
                        break
                    }
                }
                if (!containsNull) {
                    val copy = arrayOfNulls<ByteArray>(arrays.size)
                    for (i in arrays.indices) {
                        val source = arrays[i]!!
                        val target = ByteArray(source.size)
                        for (j in source.indices) {
                            target[j] = source[j]
                        }
                        copy[i] = target
                    }
                    return copy
                }
            }
            throw NullPointerException("in has null pointers")
        }

        /**
         * Null sorts before any value. The same reference, including two nulls, compares equal
         * without calling compareTo.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        /**
         * Overwrites dest[offset until offset + src.size] with src. Bounds are checked before any
         * byte is written, so a failed call leaves dest unchanged.
         */
        @JvmStatic
        fun copyBytesAtOffset(offset: Int, dest: ByteArray, src: ByteArray?) {
            if (src == null) {
                throw NullPointerException("src == null")
            }
            if (offset < 0) {
                throw IllegalArgumentException("offset hast to be >= 0")
            }
            if (src.size + offset > dest.size) {
                throw IllegalArgumentException("src length + offset must not be greater than size of destination")
            }
            for (i in src.indices) {
                dest[offset + i] = src[i]
            }
        }

        /**
         * Copies until read returns -1. A read of 0 bytes writes nothing and loops again. The
         * output is written in chunks of up to 8192 bytes.
         */
        @JvmStatic
        fun copyStream(input: InputStream, output: ByteArrayOutputStream) {
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            while (read >= 0) {
                output.write(buffer, 0, read)
                read = input.read(buffer)
            }
        }

        /**
         * Builds the binary parity check matrix of the Goppa code given by the field and its Goppa polynomial.
         */
        @JvmStatic
        fun createCheckMatrix(field: GaloisField, goppaPolynomial: FieldPolynomial): BinaryMatrix {
            // There is one column per field element: element j is used as the integer j, so n =
            // 2^m. Each of the t field rows later expands into m bit rows. Every g(j) must be
            // nonzero, because its inverse is taken.
            val m = field.degree
            val n = 1 shl m
            val t = goppaPolynomial.degree
            val hArray = Array(t) { IntArray(n) }
            val yz = Array(t) { IntArray(n) }
            // first row: inverses of the polynomial evaluated at every field element (Horner scheme)
            for (j in 0 until n) {
                val row = yz[0]
                val polynomialDegree = goppaPolynomial.degree
                var value = goppaPolynomial.getCoefficient(polynomialDegree)
                // Horner evaluation of g at j: start from the top coefficient, then repeatedly
                // multiply by j modulo the field polynomial and add (xor) the next lower
                // coefficient.
                for (k in polynomialDegree - 1 downTo 0) {
                    value = PolynomialRing.modMultiply(value, j, field.polynomial) xor
                        goppaPolynomial.getCoefficient(k)
                }
                row[j] = field.inverse(value)
            }
            val fieldPolynomial = field.polynomial
            // Row i holds j^i / g(j), each row being the previous one multiplied by j again.
            for (i in 1 until t) {
                for (j in 0 until n) {
                    yz[i][j] = PolynomialRing.modMultiply(yz[i - 1][j], j, fieldPolynomial)
                }
            }
            // Row i of H is the sum of g[t + k - i] * yz[k] over k = 0..i. This multiplies by the
            // triangular matrix built from g's coefficients. For example, row 0 is g[t] * yz[0],
            // and row 1 is g[t-1] * yz[0] + g[t] * yz[1].
            for (i in 0 until t) {
                for (j in 0 until n) {
                    for (k in 0..i) {
                        val row = hArray[i]
                        val old = row[j]
                        row[j] = PolynomialRing.modMultiply(
                            yz[k][j], goppaPolynomial.getCoefficient(t + k - i), fieldPolynomial
                        ) xor old
                    }
                }
            }
            // expand every field element into m bits
            val columnWords = n + 31
            // Each bit row packs n columns into ints, 32 per int, rounded up. For m = 4 and t = 2
            // this gives 8 rows of (16 + 31) >>> 5 = 1 int.
            val result = Array(t * m) { IntArray(columnWords ushr 5) }
            for (j in 0 until n) {
                val q = j ushr 5
                // Column j lives in word j >>> 5 at bit j & 31. For example, column 37 is bit 5 of
                // word 1.
                val r = 1 shl (j and 0x1f)
                for (i in 0 until t) {
                    val element = hArray[i][j]
                    for (u in 0 until m) {
                        if (((element ushr u) and 1) != 0) {
                            // Bit u of element i goes to row (i + 1) * m - u - 1, so the top bit
                            // of each element lands in the first row of its m-row block.
                            val row = result[(i + 1) * m - u - 1]
                            row[q] = row[q] xor r
                        }
                    }
                }
            }
            // The library constructor checks the row width and clears the bits past column n.
            return BinaryMatrix(n, result)
        }

        /**
         * Four-entry view event naming the dialog type.
         */
        @JvmStatic
        fun fingerLockDialogViewEvent(dialogType: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "finger_lock_switch", 4, "event_id", "dialog")
            map.put("type", "view")
            map.put("dialog_type", dialogType)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Five-entry click event carrying the dialog type and button text.
         */
        @JvmStatic
        fun fingerLockDialogButtonClickEvent(dialogType: String?, buttonText: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "finger_lock_switch", 5, "event_id", "dialog_btn")
            map.put("type", "click")
            map.put("dialog_type", dialogType)
            map.put("btn_text", buttonText)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Seven-entry exit event. The verify scene is stored under the key "verify_scen".
         */
        @JvmStatic
        fun verifyExitEvent(verifyScene: String?, resultId: String?, errCode: String?, errMsg: String?): Map<String, String?> {
            val map = StatisticsMaps.createMap("log_tag", "sdk_verify", 7, "event_id", "exit")
            map.put("type", "h5")
            map.put("verify_scen", verifyScene)
            map.put("result_id", resultId)
            map.put("err_code", errCode)
            map.put("err_msg", errMsg)
            return Collections.unmodifiableMap(map)
        }

        /**
         * Copies length bytes starting at offset. For example, offset 2 and length 3 on [a, b, c,
         * d, e] give [c, d, e]. Length 0 gives an empty array, and all bounds are checked before
         * copying.
         */
        @JvmStatic
        fun extractBytes(offset: Int, length: Int, src: ByteArray): ByteArray {
            if (offset < 0) {
                throw IllegalArgumentException("offset hast to be >= 0")
            }
            if (length < 0) {
                throw IllegalArgumentException("length hast to be >= 0")
            }
            if (offset + length > src.size) {
                throw IllegalArgumentException("offset + length must not be greater then size of source array")
            }
            val bytes = ByteArray(length)
            for (i in 0 until length) {
                bytes[i] = src[offset + i]
            }
            return bytes
        }

        /**
         * Turns a JCA curve spec into X9.62 parameters in one of three forms: a named-curve OID,
         * NULL, or explicit domain parameters.
         */
        @JvmStatic
        fun convertToEcParams(spec: ECParameterSpec?, withCompression: Boolean): X962Parameters {
            val params: X962Parameters
            if (spec is ECNamedCurveSpec) {
                val oid = ECUtil.getNamedCurveOid(spec.name)
                // If the name has no known OID, the name itself is parsed as a dotted OID string.
                val identifier = oid ?: ASN1ObjectIdentifier(spec.name)
                params = X962Parameters(identifier)
            } else if (spec == null) {
                // A null spec is encoded as ASN.1 NULL, which is X9.62's implicitlyCA form.
                params = X962Parameters(DERNull.INSTANCE)
            } else {
                val curve: ECCurve = EC5Util.convertCurve(spec.curve)
                // The generator point is encoded compressed or uncompressed according to
                // withCompression. The Int cofactor is widened to BigInteger, and the curve seed
                // may be null.
                val domainParams = X9ECParameters(
                    curve, EC5Util.convertPoint(curve, spec.generator, withCompression), spec.order,
                    BigInteger.valueOf(spec.cofactor.toLong()), spec.curve.seed
                )
                params = X962Parameters(domainParams)
            }
            return params
        }

        /**
         * Assumes the KClass implements ClassBasedDeclarationContainer; any other implementation
         * throws ClassCastException. For Int::class this returns the primitive int class.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Returns the boxed wrapper for a primitive, so Int::class gives java.lang.Integer.
         * Non-primitive classes are returned unchanged.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            var type: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (!type.isPrimitive) {
                return type
            }
            when (type.name) {
                "double" -> type = java.lang.Double::class.java
                "int" -> type = java.lang.Integer::class.java
                "byte" -> type = java.lang.Byte::class.java
                "char" -> type = java.lang.Character::class.java
                "long" -> type = java.lang.Long::class.java
                "void" -> type = java.lang.Void::class.java
                "boolean" -> type = java.lang.Boolean::class.java
                "float" -> type = java.lang.Float::class.java
                "short" -> type = java.lang.Short::class.java
                else -> {
                }
            }
            return type
        }

        /**
         * Synchronized on the companion, so concurrent first calls read the store only once.
         */
        @JvmStatic
        @Synchronized
        fun getNetRequestRsaPublicKey(): String {
            if (rsaKeyLoaded) {
                CloudKitLogUtil.debug(
                    "Interceptor.CloudRsaUtils",
                    "getNetRequestRsaPublicKey from memory:" + Thread.currentThread()
                )
                return rsaPublicKey
            }
            // A non-empty stored value replaces the default key. An empty or missing value keeps
            // the current one.
            val key = CloudAcrossProcSpMgr.getString("cloudkit_key_rsa_public_k")
            if (!TextUtils.isEmpty(key)) {
                CloudKitLogUtil.debug("Interceptor.CloudRsaUtils", "refresh rsa public key:" + Thread.currentThread())
                rsaPublicKey = key
            }
            rsaKeyLoaded = true
            CloudKitLogUtil.debug(
                "Interceptor.CloudRsaUtils",
                "getNetRequestRsaPublicKey at last  " + Thread.currentThread()
            )
            return rsaPublicKey
        }

        /**
         * "P" for the primary user, "D" for a demo user, "S" for any other secondary user.
         */
        @JvmStatic
        fun getUserType(context: Context): String {
            // Android gives each user a block of 100000 uids, so uid / 100000 is the user id. User
            // 0 is the primary user.
            if (Process.myUid() / 100000 == 0) {
                return "P"
            }
            // "user" is Context.USER_SERVICE. A missing service counts as not a demo user.
            val systemService = context.getSystemService("user") as UserManager?
            if (if (systemService != null) systemService.isDemoUser else false) {
                return "D"
            }
            return "S"
        }

        /**
         * Does nothing for a null config. Otherwise it sets the cache size, timeout, strategy and
         * file cache on the client session context.
         */
        @JvmStatic
        fun applySslSessionConfig(config: HeyConfig?, contextImpl: OpenSSLContextImpl) {
            if (config != null) {
                val sslStrategy = config.sslStrategy
                val sslSessionCachePath: File? = config.sslSessionCachePath
                var cache: SSLClientSessionCache? = null
                if (sslSessionCachePath != null) {
                    try {
                        // An IOException from the cache directory leaves cache null, so no
                        // persistent cache is attached below.
                        cache = FileClientSessionCache.usingDirectory(sslSessionCachePath)
                    } catch (e: IOException) {
                    }
                }
                val sessionContext: SSLSessionContext? = contextImpl.engineGetClientSessionContext()
                if (sessionContext != null) {
                    // Caps the in-memory session cache at 800 entries. The timeout comes from the
                    // config in seconds.
                    sessionContext.setSessionCacheSize(800)
                    sessionContext.setSessionTimeout(config.sessionTimeoutSecond)
                    if (sessionContext is ClientSessionContext) {
                        try {
                            // setStrategy is looked up by reflection. Strategy 1 selects OPEN and
                            // any other value selects GOOGLE_RECOMMEND. Any failure is swallowed,
                            // leaving the context's current strategy.
                            if (sslStrategy == 1) {
                                sessionContext.javaClass.getMethod("setStrategy", Strategy::class.java).invoke(sessionContext, Strategy.OPEN)
                            } else {
                                sessionContext.javaClass.getMethod("setStrategy", Strategy::class.java).invoke(sessionContext, Strategy.GOOGLE_RECOMMEND)
                            }
                        } catch (e: Throwable) {
                        }
                        if (cache != null) {
                            sessionContext.setPersistentCache(cache)
                        }
                    }
                }
            }
        }

        /**
         * True only when every bit of source is set in the event's source. For example, an event
         * source of 0x1002 matches 0x2 and 0x1002 but not 0x4002.
         */
        @JvmStatic
        fun isFromSource(event: MotionEvent, source: Int): Boolean {
            return (event.source and source) == source
        }
    }

    override fun getFile(key: Key): File? {
        return null
    }

    override fun putFile(key: Key, writer: DiskCache.Writer) {
    }

    /**
     * Returns a new sorted list and leaves the given list unchanged.
     */
    override fun sortList(list: CopyOnWriteArrayList<*>): List<*> {
        return list.sortedWith(IndexComparator(1))
    }

    /**
     * Each call returns a new, empty TreeSet with natural ordering, so added elements must be
     * mutually Comparable.
     */
    override fun create(): Any {
        return TreeSet<Any?>()
    }
}
