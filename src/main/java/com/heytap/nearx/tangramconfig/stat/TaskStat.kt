package com.heytap.nearx.tangramconfig.stat

import android.content.Context
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import java.util.Random

/**
 * Progress of one config download: 0 downloading, 1 signature check, 2 unpacking, 3 configuring,
 * 4 done (negative steps are failures). Each step is reported to the state listener; step 4 also
 * reports the updated config with its local path. When the task is sampled (1 in 100 / ratio),
 * [toMap] gives the statistics event of the task.
 */
class TaskStat private constructor(
    private val sampled: Boolean,
    private val productId: String,
    private val configCode: String,
    private val configType: Int,
    private val version: Int,
    private val packageName: String,
    private val conditions: Map<String, String>,
    private val controller: TangramConfigCtrl,
    private val stateListener: IConfigStateListener,
    private val log: (String) -> Unit
) {

    @Volatile
    var taskStep: Int = 0

    @Volatile
    var errorMessage: String = ""
        private set

    private val startTime = System.currentTimeMillis()

    private var configPath: String = ""

    val isSuccess: Boolean
        get() = taskStep >= STEP_DONE

    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
        taskStep = step
        log("config[$configCode] version[$version] step -> $step")
        if (step >= STEP_DONE) {
            configPath = path.orEmpty()
            stateListener.onConfigUpdated(configType, configCode, version, configPath)
        } else {
            stateListener.onConfigLoading(configType, configCode, step)
        }
    }

    fun onException(throwable: Throwable) {
        errorMessage = throwable.toString()
        log("config[$configCode] failed at step $taskStep: $errorMessage")
        controller.onUnexpectedException("config[$configCode] failed at step $taskStep", throwable)
    }

    /**
     * The statistics of this task, or null when the task is not sampled.
     */
    fun toMap(context: Context): Map<String, String>? {
        if (!sampled) return null
        return HashMap(conditions).apply {
            put("product_id", productId)
            put("config_id", configCode)
            put("config_type", configType.toString())
            put("config_version", version.toString())
            put("package_name", packageName)
            put("net_type", DeviceInfo.getNetworkType(context))
            put("step", taskStep.toString())
            put("success", isSuccess.toString())
            put("error_message", errorMessage)
            put("time_cost", (System.currentTimeMillis() - startTime).toString())
        }
    }

    companion object {
        const val STEP_DONE = 4

        private val random = Random()

        /**
         * @param sampleRatio percentage (1 to 100) of the tasks whose statistics are recorded
         */
        fun newStat(
            sampleRatio: Int,
            productId: String,
            configCode: String,
            configType: Int,
            version: Int,
            packageName: String,
            conditions: Map<String, String>,
            controller: TangramConfigCtrl,
            stateListener: IConfigStateListener,
            log: (String) -> Unit
        ): TaskStat = TaskStat(
            random.nextInt(100) < sampleRatio, productId, configCode, configType, version,
            packageName, conditions, controller, stateListener, log
        )
    }
}
