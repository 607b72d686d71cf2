/*
 * Shared helpers for the tracking code: hashing, gzip compression, AES encryption, Base64
 * decoding, thread dispatch between the main looper and the configured executor, and monitor
 * wait/notify wrappers. Logging, the executor, the network switch and the application all come
 * from GlobalConfigHelper, so it must be set up before these helpers are used. Most helpers return
 * an empty value or null on empty input or on failure instead of throwing.
 */
package com.heytap.nearx.track.internal.extension

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.util.Base64
import android.util.Log
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.utils.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

private const val TAG = "TrackExt"

val mainHandler = Handler(Looper.getMainLooper())

val Throwable.stackMsg: String
    get() = Log.getStackTraceString(this)

/**
 * Turns each byte into two lowercase hex digits; negative bytes are shifted into 0–255 first, so
 * -1 becomes 255 and then "ff", and 10 gets a leading zero and becomes "0a".
 */
private fun convertToHexString(md5Bytes: ByteArray): String {
    val hexValue = StringBuilder("")
    for (b in md5Bytes) {
        var value = b.toInt()
        if (value < 0) {
            value += 256
        }
        if (value < 16) {
            hexValue.append("0")
        }
        hexValue.append(Integer.toHexString(value))
    }
    return hexValue.toString()
}

/**
 * Empty input gives "". Bad Base64 is logged and also gives "", so callers cannot tell a decode
 * failure from empty content.
 */
fun String.base64Decode(): String {
    if (isEmpty()) {
        return ""
    }
    return try {
        String(Base64.decode(this, Base64.DEFAULT), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        logger.e(TAG, e.stackMsg)
        ""
    }
}

fun String.printLogForAnalysis(tag: String, vararg obj: Any = arrayOf()) {
    logger.d(tag, this, null, *obj)
}

/**
 * 锁定当前对象并唤醒所有在其上等待的线程。
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
@Throws(InterruptedException::class)
fun Any.lockAndNotifyAll() {
    synchronized(this) {
        (this as java.lang.Object).notifyAll()
    }
}

/**
 * 锁定当前对象并等待指定时间（传给 [waitMillis]，以毫秒为单位）。
 * 应确保在调用此方法前已确保锁的合理性。
 *
 * @param timeoutNanos 等待的超时时间，按毫秒使用。
 */
@Throws(InterruptedException::class)
fun Any.lockAndWaitNanos(timeoutNanos: Long) {
    synchronized(this) {
        waitMillis(timeoutNanos)
    }
}

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun Any.notifyAll() {
    (this as java.lang.Object).notifyAll()
}

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun Any.waitMillis(timeoutMills: Long) {
    // A zero or negative timeout returns at once without waiting, whereas Object.wait(0) would
    // block until notified.
    if (timeoutMills > 0) {
        (this as java.lang.Object).wait(timeoutMills)
    }
}

@Suppress("NestedBlockDepth")
fun String.compress(): ByteArray {
    // Empty input gives an empty array, not a gzip stream with only a header.
    if (isEmpty()) return "".toByteArray(Charsets.UTF_8)
    val out = ByteArrayOutputStream()
    // The output is read only after use has closed the gzip stream, because closing writes the
    // trailer.
    GZIPOutputStream(out).use { gzip ->
        ByteArrayInputStream(this.toByteArray(Charsets.UTF_8)).use { input ->
            val buf = ByteArray(1024)
            var len = 0
            while ((input.read(buf).also { len = it }) > 0) {
                gzip.write(buf, 0, len)
                gzip.flush()
            }
        }
    }
    return out.toByteArray()
}

/**
 * Despite the name, this hashes with SHA-256 and returns 64 hex characters. If the digest fails,
 * it falls back to the decimal hashCode of the bytes read as UTF-8.
 */
val ByteArray.md5: String
    get() {
        // 返回值为16进制字符串
        if (isEmpty()) {
            return ""
        }
        return try {
            // 1.获取 SHA-256 摘要算法对象
            val algorithm = "SHA-256"
            val digest = MessageDigest.getInstance(algorithm)
            digest.update(this)
            // 2.计算摘要字节数组
            val md5Byte = digest.digest()
            // 3.将字节数组转换成16进制的字符串
            convertToHexString(md5Byte)
        } catch (e: Exception) {
            // 异常做回退处理，不阻塞流程
            String(this, Charsets.UTF_8).hashCode().toString()
        }
    }

val String.md5: String
    get() {
        if (isEmpty()) {
            return ""
        }
        return try {
            toByteArray(Charsets.UTF_8).md5
        } catch (e: Exception) {
            ""
        }
    }

/**
 * Usually only implemented by android.database.Cursor and java.io.Closeable.
 */
inline fun <T : Closeable?, R> T.tryUse(block: (T) -> R): R? {
    // If the block throws, the receiver is closed, any error from close is ignored, and null is
    // returned. On success, close runs normally and an exception from it is not caught.
    val result: R? = try {
        block(this)
    } catch (e: Throwable) {
        try {
            this?.close()
        } catch (ex: Throwable) {
        }
        return null
    }
    this?.close()
    return result
}

fun JSONObject.toStringFormat(): String {
    return if (length() == 0) {
        ""
    } else {
        this.toString()
    }
}

/**
 * 在异步线程中执行操作
 * @param runnable
 */
fun executeIO(runnable: Runnable) {
    GlobalConfigHelper.executor.execute(runnable)
}

/**
 * Time in milliseconds of the last "cta switch closed" log, used by isCtaOpen to limit that log.
 */
var lastShowCtaToastTime: Long = 0

val logger: Logger
    get() = GlobalConfigHelper.logger

/**
 * cta 开关
 */
val isCtaOpen: Boolean
    get() {

        val state = GlobalConfigHelper.isNetRequestEnable

        if (!state) {
            val currentTimeMillis = System.currentTimeMillis()
            // Logs only when more than 20 ms have passed since the last log. If the last log was
            // at 1000, a check at 1015 stays silent and a check at 1021 logs.
            if ((currentTimeMillis - lastShowCtaToastTime) > 20) {
                logger.e(TAG, "The cta switch was closed, don't allow request net!")
                lastShowCtaToastTime = currentTimeMillis
            }
        }
        return state
    }

fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

fun executeIO(runnable: () -> Unit) = GlobalConfigHelper.executor.execute(runnable)

/**
 * With isUI set, the block runs at once on the main thread or is posted to it from any other
 * thread. Otherwise it goes to the executor only when called from the main thread and runs inline
 * on any other thread.
 */
fun execute(isUI: Boolean, runnable: () -> Unit) {
    if (isUI) {
        if (isMainThread()) {
            runnable.invoke()
        } else {
            mainHandler.post(runnable)
        }
    } else {
        if (isMainThread()) {
            executeIO(runnable)
        } else {
            runnable.invoke()
        }
    }
}

fun executeUI(delayMillis: Long = 0, runnable: () -> Unit) {
    mainHandler.postDelayed(runnable, delayMillis)
}

fun ByteArray.getAES(key: String): ByteArray? {
    // 获取cipher实例
    if (key.isEmpty()) return byteArrayOf() // 如果没有密码字段，则不做aes加密，直接返回空字节
    if (isEmpty()) return byteArrayOf() // 如果原始消息是空消息 也不加密 返回空字节
    return try {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // 生成key
        val byteTempKey = key.toByteArray(Charsets.UTF_8)
        // The UTF-8 key bytes are cut to 16 or padded with zero bytes up to 16. A 20-byte key
        // keeps its first 16 bytes, and a 5-byte key gets 11 zero bytes after it.
        val byteKey = ByteArray(16)
        System.arraycopy(
            byteTempKey,
            0,
            byteKey,
            0,
            Math.min(byteTempKey.size, byteKey.size)
        )
        val keySpec = SecretKeySpec(byteKey, "AES")
        val ivSpec = IvParameterSpec(byteKey)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)// 初始化cipher
        cipher.doFinal(this)
    } catch (e: Exception) {
        logger.e(TAG, "getAES， ${e.stackMsg}")
        null
    }
}

/**
 * 检查当前设备的用户是否已经完成解锁。
 * 对于 API 版本 24 及以下，直接返回 true。
 *
 * @return 如果用户已解锁或无需检查用户解锁状态，则返回 true；否则返回 false。
 */
fun isUserUnlocked(): Boolean {
    // API 版本 24 及以下直接返回 true。
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
        return true
    }

    // 仅在高 API 中调用 [android.os.UserManager.isUserUnlocked()] 方法。
    val userManager = GlobalConfigHelper.application.getSystemService(UserManager::class.java)
    // If the UserManager service cannot be obtained, the user is treated as unlocked.
    return userManager?.isUserUnlocked ?: true
}
