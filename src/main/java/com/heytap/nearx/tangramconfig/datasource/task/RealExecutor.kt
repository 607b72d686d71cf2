package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.api.Callback
import com.heytap.nearx.tangramconfig.api.ICloudStepTask

/**
 * Runs one config step either synchronously ([execute]) or on the IO executor ([enqueue]),
 * registered with [LogicDispatcher] while it runs.
 */
open class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

    fun execute(): Out = LogicDispatcher.getInstance().runLogic(task.configId()) { task.process() }

    fun enqueue(callback: Callback<Out>) {
        LogicDispatcher.getInstance().enqueueLogic(task.configId()) {
            val result = try {
                task.process()
            } catch (t: Throwable) {
                callback.onFailure(t)
                return@enqueueLogic
            }
            callback.onResult(result)
        }
    }
}
