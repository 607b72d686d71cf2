/*
 * Lets each request through unchanged, first sending a local convert-token broadcast when storage
 * holds a primary token but no access token. The companion's AtomicBoolean is shared by all
 * instances and gates the check, so concurrent requests don't repeat it.
 */
package com.platform.account.support.net.interceptor

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalrovik.context.AppContextHolder
import okhttp3.Interceptor
import com.jalrovik.log.Logger2
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.account.api.ICoreProvider
import okhttp3.Response
import java.util.concurrent.atomic.AtomicBoolean

class TokenConvertInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        Logger2.debug(TAG, "hasConvertRequest")
        // Only the thread that flips the flag from false to true checks storage; after a broadcast
        // the flag stays true here, so later requests just proceed.
        if (convertRequested.compareAndSet(false, true)) {
            if (storageProvider.hasPrimaryTokenButNoAccessToken()) {
                Logger2.debug(TAG, "needTokenConvert")
                LocalBroadcastManager.getInstance(AppContextHolder.context).sendBroadcast(
                    Intent(
                        "com.account.action.broadcast.convert_token_old"
                    )
                )
            } else {
                // Releasing the flag lets a later request check storage again.
                convertRequested.set(false)
            }
        }
        return chain.proceed(chain.request())
    }

    companion object {
        private const val TAG = "TokenConvertInterceptor"

        private val storageProvider: ICoreProvider by lazy {
            ARouter.getInstance().build(
                "/acDataCenter/DataCenterProvider"
            ).navigation() as ICoreProvider
        }

        private val convertRequested = AtomicBoolean(false)
    }
}
