/*
 * Turns a config query into an observable that re-runs the query whenever the config's state calls
 * for a delivery. queryEntities registers this executor as a state observer on the config's trace.
 * It returns a mapped observable that queries after observeOn(Scheduler.io()) and reports an error
 * instead of emitting when nothing matches. Emissions go through invokeAndSet, on subscribe when
 * the current state already fits and from invoke on each state change. firedEvent limits loaded
 * and failed states to the first emission after init, while success and exception states emit
 * every time.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import com.heytap.nearx.cloudconfig.bean.isSuccess
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnErrorSubscriber
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import com.heytap.nearx.cloudconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(private val cloudConfig: CloudConfigCtrl, configCode: String) : QueryExecutor<T>(cloudConfig, configCode),
        (Int) -> Unit, OnErrorSubscriber {

    /**
     * State tracker for this config code; its state codes decide when an emission fires.
     */
    private val trace = cloudConfig.trace(configCode)

    /**
     * Set by the first emission and never reset, so it only gates the first-time branches in
     * invoke.
     */
    private val firedEvent = AtomicBoolean(false)
    private val observable: Observable<String> = Observable.create(object : OnSubscribe<String> {
        override fun call(subscriber: (String) -> Unit) {
            //obSubscribed
            val state = trace.state
            // Once the controller is initialized, an existing or failed config is delivered on
            // subscribe. Before that, only a success or failure state is; any other state waits
            // for a later state change.
            if (cloudConfig.isInitialized()) {
                if (isExist(state) || isFailed(state)) {
                    //invoke user
                    invokeAndSet("onConfigSubscribed, fireEvent user localResult ${trace.errorInfo()}")
                }
            } else {
                if (isSuccess(state) || isFailed(state)) {
                    invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
                } else {
                    cloudConfig.logger.i(TAG, "onConfigSubscribed, wait for Init ...")
                }
            }
        }
    }, {
        //unSubscribed
        trace.unregisterObserver(this@ObservableQueryExecutor)
        cloudConfig.logger.i(TAG, "onDisposed, unregister current observable ... ")
    })

    /**
     * on config state changed
     */
    override fun invoke(stateCode: Int) {

        // Success and exception states emit every time, even after earlier events, and skip the
        // first-time checks below.
        if (isSuccess(stateCode) || trace.isException(stateCode)) {
            invokeAndSet("onConfigChanged, fireEvent with state: ${trace.errorInfo()}...")
            return
        }

        //first time observe and config init, fire event
        if (cloudConfig.isInitialized() && !firedEvent.get()) {
            // An existing local config emits only when fireUntilFetched is off; otherwise the
            // first emission waits for a success or failure state.
            if (isExist(stateCode) && !cloudConfig.fireUntilFetched) {
                invokeAndSet("onConfigLoaded, fireEvent for first time, state: ${trace.errorInfo()}")
            } else if (isFailed(stateCode)) {
                invokeAndSet("onConfigFailed, fireEvent for first time, state: ${trace.errorInfo(true)}")
            } else {
                cloudConfig.logger.i(TAG, "onConfigStateChanged,  need not fireEvent, state: ${trace.errorInfo()}")
            }
        } else {
            cloudConfig.logger.i(TAG, "onConfigStateChanged,  needn't fireEvent, state: ${trace.errorInfo()}")
        }
    }

    private fun invokeAndSet(log: String) {
        // Emits the config code; the map stage added in queryEntities turns it into a fresh query
        // result.
        observable(configCode)
        firedEvent.set(true)
        cloudConfig.logger.i(TAG, log)
    }

    override fun onError(e: Throwable) {
        observable.onError(e)
    }

    override fun <R> queryEntities(queryParams: EntityQueryParams, adapter: IDataWrapper): R {
        // Registered before the observable is returned; the observable's dispose callback
        // unregisters it.
        trace.registerObserver(this)

        //async deserialize
        return observable.observeOn(Scheduler.io()).map<Any> {
            // Each emission re-runs the query with the same params and wrapper.
            val result = realQuery<Any>(queryParams, adapter)
            if (result == null) {
                // A null result is reported as an error on the observable, and returning null from
                // map cancels this emission.
                onError(IllegalStateException("未匹配到符合条件的数据"))
                //cancel event
                return@map null
            } else if (result is File) {
                // A File result with an empty name counts as no matching file and is handled like
                // a null result.
                if (result.name.isNullOrEmpty()) {
                    onError(IllegalStateException("未匹配到符合条件的文件"))
                    //cancel event
                    return@map null
                }
            }

            return@map result
        } as R
    }
}
