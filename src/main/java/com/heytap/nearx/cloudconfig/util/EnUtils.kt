package com.heytap.nearx.cloudconfig.util

/**
 * Keeps plain product ids and versions out of logcat: the trace line is written URL-safe Base64
 * encoded.
 */
object EnUtils {

    @JvmStatic
    fun toEncrypted(text: String): String = Base64.getUrlEncoder().encodeToString(text.toByteArray(Charsets.UTF_8))
}
