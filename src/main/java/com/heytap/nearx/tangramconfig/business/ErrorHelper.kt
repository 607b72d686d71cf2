package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.io.File

/**
 * Turns what a file config request delivered into a [ConfigResult] for IFileCallBack: the file
 * when it is there, else the failure recorded in the config's trace.
 */
class ErrorHelper(private val controller: TangramConfigCtrl, private val dirConfig: DirConfig) {

    /**
     * The result for [configCode] given the delivered [file] (null when the request failed);
     * null for a blank config code, which names no config.
     */
    fun errorCode(configCode: String, file: File?): ConfigResult? {
        if (configCode.isBlank()) return null
        val trace = controller.trace(configCode)
        val version = if (trace.configVersion >= 0) trace.configVersion else dirConfig.configVersion(configCode)
        if (file != null && file.exists()) {
            return ConfigResult(configCode, file, version, CODE_SUCCESS, "")
        }
        val code = when {
            trace.currStep < 0 -> trace.currStep
            isFailed(trace.state) -> CODE_FAILED
            else -> CODE_NO_FILE
        }
        return ConfigResult(configCode, null, version, code, trace.errorInfo(true))
    }

    companion object {
        /** The file is there. */
        const val CODE_SUCCESS = 0

        /** Loading the config failed without a recorded failure step. */
        const val CODE_FAILED = -1

        /** The config has no file (yet). */
        const val CODE_NO_FILE = -100
    }
}
