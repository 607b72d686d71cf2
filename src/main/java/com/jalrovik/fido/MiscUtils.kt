/*
 * Gathers small helpers: URL-safe Base64 encoding, wrappers that re-expose Kotlin's coroutine
 * intrinsics under local names, and a reflective read of Android system properties. A class found
 * by reflection is cached in a field, so later reads skip Class.forName.
 */
package com.jalrovik.fido

import android.util.Base64
import com.heytap.mspsdk.log.MspLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted as createUninterceptedCoroutine
import kotlin.coroutines.intrinsics.intercepted as interceptedContinuation

object MiscUtils {

    /**
     * A null input gives an empty string; the output has no padding or line breaks and uses '-'
     * and '_' in place of '+' and '/'.
     */
    fun toBase64(bs: ByteArray?): String {
        return if (bs == null) "" else Base64.encodeToString(bs, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun <T> (suspend () -> T).createCoroutineUnintercepted(completion: Continuation<T>): Continuation<Unit> =
        this.createUninterceptedCoroutine(completion)
    fun <R, T> (suspend R.() -> T).createCoroutineWithReceiver(receiver: R, completion: Continuation<T>): Continuation<Unit> =
        this.createUninterceptedCoroutine(receiver, completion)
    fun <T> Continuation<T>.intercepted(): Continuation<T> =
        this.interceptedContinuation()

    private var systemPropertiesClass: Class<*>? = null

    /**
     * Calls SystemProperties.get(name, "") by reflection, so a missing property, an unavailable
     * class or any reflection failure all return an empty string after a logged warning.
     */
    fun getSystemProperty(propName: String): String {
        var value = ""
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            } catch (error: ClassNotFoundException) {
                MspLog.w("SystemPropertyReflect", error.message);
                systemPropertiesClass = null;
            }
            if (systemPropertiesClass == null) {
                return "";
            }
        }
        try {
            val getMethod = systemPropertiesClass!!.getMethod("get", String::class.java, String::class.java);
            value = getMethod.invoke(null, propName, "") as String
        } catch (throwable: Throwable) {
            MspLog.w("SystemPropertyReflect", throwable.message);
        }
        return value;
    }
}
