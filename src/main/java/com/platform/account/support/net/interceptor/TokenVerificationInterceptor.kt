/*
 * Inspects account API responses for token-invalid codes and, when it finds one, blanks the
 * messages, rewrites the JSON body and broadcasts a token-expired event. Responses are returned as
 * received when the request header opts out, the body is not a JSON object, parsing fails or
 * handling throws. A parsed response that is not expired may instead trigger a one-time
 * convert-token broadcast, gated by a companion AtomicBoolean that is separate from the one in
 * TokenConvertInterceptor.
 */
package com.platform.account.support.net.interceptor

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalrovik.context.AppContextHolder
import com.jalrovik.log.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.platform.account.api.ICoreProvider
import com.platform.account.support.net.bean.AcApiResponse
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

class TokenVerificationInterceptor :
    Interceptor {
    private val charset = StandardCharsets.UTF_8

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val ignoreTokenExpired = originRequest.header("token_ignore")
        // The "token_ignore" header is read here and stripped before the request is sent.
        val originResponse = chain.proceed(originRequest.newBuilder().removeHeader("token_ignore").build())
        // Kotlin's toBoolean is true only for "true" ignoring case, so values like "yes" or "1"
        // leave expiry handling on.
        if (ignoreTokenExpired != null && ignoreTokenExpired.toBoolean()) {
            return originResponse
        } //不需要处理 token 过期
        val responseContent = checkNotNull(originResponse.body())
        val source = responseContent.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer
        // Reading a clone leaves the buffered bytes in place, so the body of the returned
        // originResponse can still be read downstream; the text is always decoded as UTF-8.
        val bodyString = buffer.clone().readString(charset)
        val gson = Gson()
        val findAcApiResponse: Pair<AcApiResponse<*>, Boolean> = try {
            // A cheap shape check: a body such as "[1]" or a plain string is treated as non-JSON
            // and passed through by the catch below.
            if (!bodyString.startsWith("{") || !bodyString.endsWith("}")) {
                throw JsonSyntaxException("data is not json")
            }
            val apiResponse: AcApiResponse<*> = gson.fromJson(bodyString, AcApiResponse::class.java)!!
            // Expiry is true if either the top-level code or the nested error code is in
            // isTokenInvalidCode's list.
            var isExpired: Boolean = isTokenInvalidCode(apiResponse.code)
            if (apiResponse.error != null && isTokenInvalidCode(apiResponse.error.code)) {
                isExpired = true
            }
            Pair(apiResponse, isExpired)
        } catch (e: Exception) {
            Logger2.error(TAG, "error is " + e.message + " url = " + originRequest.url())
            return originResponse
        }
        try {
            if (findAcApiResponse.second) {
                // Messages are cleared before re-serialising, so callers see only the codes; the
                // new body is Gson output, not the original bytes.
                findAcApiResponse.first.message = ""
                findAcApiResponse.first.error?.message = ""
                //account api token 失效情况下，处理 response
                val modifiedBody =
                    ResponseBody.create(MediaType.get("application/json; charset=utf-8"), gson.toJson(findAcApiResponse.first))
                LocalBroadcastManager.getInstance(AppContextHolder.context)
                    .sendBroadcast(Intent("com.account.action.broadcast.token_expired_old"))
                Logger2.error(TAG, "uc expired")
                return originResponse.newBuilder().body(modifiedBody)
                    .build()
            } else {
                // Storage is checked before compareAndSet, so the flag is claimed only when a
                // convert is needed; once claimed, nothing here resets it.
                if (storageProvider.hasPrimaryTokenButNoAccessToken() && convertRequested.compareAndSet(false, true)) {
                    Logger2.warning(TAG, "needTokenConvert")
                    LocalBroadcastManager.getInstance(AppContextHolder.context)
                        .sendBroadcast(Intent("com.account.action.broadcast.convert_token_old"))
                }
                return originResponse
            }
        } catch (exception: Exception) {
            Logger2.error(TAG, "error is " + exception.message + " url = " + originRequest.url())
            return originResponse
        }
    }

    companion object {
        private const val TAG = "TokenVerificationInterceptor"

        private val storageProvider: ICoreProvider by lazy {
            ARouter.getInstance().build(
                "/acDataCenter/DataCenterProvider"
            ).navigation() as ICoreProvider
        }

        private val convertRequested = AtomicBoolean(false)

        /**
         * Plain equality against seven fixed codes; any other value, including 0, is not treated
         * as token-invalid.
         */
        private fun isTokenInvalidCode(code: Int): Boolean {
            return 3031 == code ||
                    3040 == code ||
                    3041 == code ||
                    12423 == code ||
                    4041 == code ||
                    4043 == code ||
                    4040 == code
        }
    }
}
