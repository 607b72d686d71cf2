/*
 * Wraps entity queries in a string Observable that re-runs the query whenever the config's state
 * trace reports a usable state. queryEntities registers this executor as an observer of the trace
 * and returns the observable mapped through realQuery on the io scheduler. Trace state changes
 * arrive through invoke(Int), and every decision to emit goes through invokeAndSet, which pushes
 * the config code into the observable and marks firedEvent. On subscription the current trace
 * state decides whether to emit at once, and on disposal the observer is unregistered.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnErrorSubscriber
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements (Int) -> Unit so the instance itself can be registered on the trace as a state
 * observer, and OnErrorSubscriber so errors are forwarded into the observable.
 */
internal class ObservableQueryExecutor<T>(
    private val cloudConfig: TangramConfigCtrl,
    configCode: String
) : QueryExecutor<T>(cloudConfig, configCode),
    (Int) -> Unit, OnErrorSubscriber {

    /**
     * Becomes true after the first emission and is never reset; once set, Exist or Failed states
     * only emit again when they are also a success or exception state.
     */
    private val firedEvent = AtomicBoolean(false)

    private val trace = cloudConfig.trace(configCode)

    private val observable: Observable<String> =
        Observable.create(
            object : OnSubscribe<String> {
                // Before initialization it emits only when the network state is already success or
                // failed; after initialization it emits when a local result exists or the state
                // failed; in every other case it waits for invoke to fire later.
                override fun call(subscriber: (String) -> Unit) {
                    val state = trace.state

                    if (!cloudConfig.isInitialized()) {
                        if (!isSuccess(state) && !isFailed(state)) {
                            AppLogger.logInfo(cloudConfig.logger, TAG, "onConfigSubscribed, wait for Init ...")
                        } else {
                            invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
                        }
                    } else if (isExist(state) || isFailed(state)) {
                        // 初始化已完成，本地已有结果或已失败，立即通知
                        invokeAndSet("onConfigSubscribed, fireEvent user localResult ${trace.errorInfo()}")
                    }
                }
            },
            {
                // Disposal hook: detaches this executor from the trace so no further state changes
                // reach invoke.
                trace.unregisterObserver(this@ObservableQueryExecutor)
                AppLogger.logInfo(cloudConfig.logger, TAG, "onDisposed, unregister current observable ... ")
            }
        )

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        // Registered on every call, before the observable is returned, so state changes after this
        // point can trigger emissions.
        trace.registerObserver(this)

        // Each emitted config code runs a fresh realQuery; a null result or a File with an empty
        // name is reported through onError and mapped to null.
        return observable.observeOn(Scheduler.io()).map {
            realQuery<Any?>(queryParams, adapter).let { result ->
                when (result) {
                    null -> {
                        onError(IllegalStateException("未匹配到符合条件的数据"))
                        null
                    }
                    is File -> {
                        if (result.name.isNullOrEmpty()) {
                            onError(IllegalStateException("未匹配到符合条件的文件"))
                            null
                        } else {
                            result
                        }
                    }
                    else -> result
                }
            }
        } as R
    }

    /**
     * Example: a success or exception state always emits, even after firedEvent is set; otherwise,
     * when initialized and not yet fired, Exist emits unless fireUntilFetched is set, Failed
     * emits, and anything else is only logged.
     */
    override fun invoke(i: Int) {
        if (isSuccess(i) || trace.isException(i)) {
            invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
        } else if (cloudConfig.isInitialized() && !firedEvent.get()) {
            when {
                isExist(i) && !cloudConfig.fireUntilFetched -> {
                    invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
                }
                isFailed(i) -> {
                    invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
                }
                else -> {
                    AppLogger.logInfo(cloudConfig.logger, TAG, "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}")
                }
            }
        } else {
            AppLogger.logInfo(cloudConfig.logger, TAG, "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}")
        }
    }

    private fun invokeAndSet(s: String) {
        // Emits before setting the flag, so a query triggered by this emission still sees
        // firedEvent as false.
        observable.invoke(configCode)
        firedEvent.set(true)
        AppLogger.logInfo(cloudConfig.logger, TAG, s)
    }
}
