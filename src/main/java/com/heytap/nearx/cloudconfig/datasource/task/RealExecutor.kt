package com.heytap.nearx.cloudconfig.datasource.task

import com.heytap.nearx.cloudconfig.api.Callback
import com.heytap.nearx.cloudconfig.api.ICloudStepTask

/**
 * Runs one config step either synchronously ([execute]) or on the IO executor ([enqueue]),
 * registered with [LogicDispatcher] while it runs.
 */
internal open class RealExecutor<In, Out>(private val task: ICloudStepTask<In, Out>) {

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
