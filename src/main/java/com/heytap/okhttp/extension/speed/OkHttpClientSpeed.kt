package com.heytap.okhttp.extension.speed

import okhttp3.OkHttpClient
import java.util.WeakHashMap

/** The speed dispatcher of each client, kept beside the client for as long as the client is referenced. */
private val speedDispatchers = WeakHashMap<OkHttpClient, SpeedDispatcher>()

/** The speed dispatcher of this client, created on first use. */
fun OkHttpClient.getSpeedDispatcher(): SpeedDispatcher {
    synchronized(speedDispatchers) {
        return speedDispatchers.getOrPut(this) { SpeedDispatcher(SpeedManager()) }
    }
}

/** Whether speed limiting is switched on for this client. */
fun OkHttpClient.enableSpeedLimit(): Boolean = getSpeedDispatcher().enableSpeedLimit()
