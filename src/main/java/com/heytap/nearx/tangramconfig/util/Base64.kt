/*
 * Wraps android.util.Base64 behind java.util.Base64-style getters; each getter returns an Encoder
 * or Decoder that holds its flags, so every call through it uses the same flags.
 */
package com.heytap.nearx.tangramconfig.util

/**
 * The part of java.util.Base64 the SDK uses, on android.util.Base64 so it also runs below API 26.
 */
object Base64 {

    class Encoder internal constructor(private val flags: Int) {
        fun encodeToString(src: ByteArray): String = android.util.Base64.encodeToString(src, flags)

        fun encode(src: ByteArray): ByteArray = android.util.Base64.encode(src, flags)
    }

    class Decoder internal constructor(private val flags: Int) {
        fun decode(src: String): ByteArray = android.util.Base64.decode(src, flags)
    }

    /**
     * URL_SAFE writes - and _ in place of + and /, and NO_WRAP drops the line breaks that
     * android.util.Base64 otherwise inserts.
     */
    private val URL_FLAGS = android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP

    @JvmStatic
    fun getUrlEncoder(): Encoder = Encoder(URL_FLAGS)

    @JvmStatic
    fun getUrlDecoder(): Decoder = Decoder(URL_FLAGS)

    @JvmStatic
    fun getEncoder(): Encoder = Encoder(android.util.Base64.NO_WRAP)

    @JvmStatic
    fun getDecoder(): Decoder = Decoder(android.util.Base64.NO_WRAP)
}
