package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import java.io.File

/**
 * Provider of a config stored as one file: a query returns the file itself, and listeners
 * registered with [observeFileChanged] hear of every new version.
 */
internal class EntityFileProvider<T>(private val configTrace: ConfigTrace) : EntityProvider<T> {

    private val configId: String = configTrace.configId

    @Volatile
    private var configFile = File(configTrace.configPath)

    private var fileListener: ((String, File) -> Unit)? = null

    override fun hasInit(): Boolean = configFile.exists()

    override fun onConfigChanged(configId: String, version: Int, configPath: String) {
        val file = File(configPath)
        if (this.configId != configId || !file.exists()) return
        configFile = file
        fileListener?.invoke(configId, file)
    }

    @Suppress("UNCHECKED_CAST")
    override fun queryEntities(queryParams: EntityQueryParams): List<T> {
        if (!configFile.exists() && configTrace.configPath.isNotEmpty()) {
            configFile = File(configTrace.configPath)
        }
        return if (configFile.exists()) listOf(configFile as T) else emptyList()
    }

    /**
     * Registers the listener of file changes; it is told at once when the config already exists
     * or has failed (then with the file that may not exist).
     */
    fun observeFileChanged(listener: (String, File) -> Unit) {
        if (fileListener != listener) {
            fileListener = listener
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                listener(configId, configFile)
            }
        }
    }
}
