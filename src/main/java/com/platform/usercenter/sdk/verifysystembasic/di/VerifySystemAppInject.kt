package com.platform.usercenter.sdk.verifysystembasic.di

import android.content.Context
import com.jalrovik.log.Logger2
import com.platform.usercenter.sdk.verifysystembasic.di.component.ApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.component.DaggerApplicationComponent
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule

/**
 * Holds the application-wide injection graph of the verification SDK. The SDK entry builds it once
 * with [init]; pages check [mHasInit] before they take their per-page component from
 * [instance].
 */
class VerifySystemAppInject private constructor() {

    companion object {
        private const val TAG = "VerifySystemAppInject"

        @Volatile
        private var component: ApplicationComponent? = null

        /** True once [init] has built the graph. */
        @Volatile
        var mHasInit = false
            private set

        /** The application graph; only valid once [mHasInit] is true. */
        @get:JvmName("requireInstance")
        val instance: ApplicationComponent
            get() = component ?: throw IllegalStateException("VerifySystemAppInject.init has not run")

        /** Same as [instance]. */
        fun getInstance(): ApplicationComponent = instance

        /**
         * Builds the graph from the application context and the network module of the SDK; later
         * calls keep the first graph.
         */
        @Synchronized
        fun init(context: Context, networkModule: VerifySysNetworkModule) {
            if (mHasInit) {
                return
            }
            component = DaggerApplicationComponent.factory().create(context.applicationContext, networkModule)
            mHasInit = true
            Logger2.info(TAG, "init done")
        }
    }
}
