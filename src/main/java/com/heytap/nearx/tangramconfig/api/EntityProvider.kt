package com.heytap.nearx.tangramconfig.api

import android.content.Context
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.impl.EntityDBProvider
import com.heytap.nearx.tangramconfig.impl.EntityFileProvider
import com.heytap.nearx.tangramconfig.impl.EntityPluginFileProvider

/**
 * Reads the entities of one config from its local copy (a database, a file or a plugin
 * directory) and follows the config as new versions arrive.
 */
interface EntityProvider<T> {

    /** True once a local copy of the config exists. */
    fun hasInit(): Boolean

    /** A new version of [configId] is stored at [configPath]. */
    fun onConfigChanged(configId: String, version: Int, configPath: String)

    fun queryEntities(queryParams: EntityQueryParams): List<T>

    interface Factory<T> {
        fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<T>
    }

    companion object {
        /**
         * Picks the provider by the config type of the trace: 1 database, 3 plugin directory,
         * anything else a single file.
         */
        @JvmField
        val DEFALUT: Factory<Any> = object : Factory<Any> {
            @Suppress("UNCHECKED_CAST")
            override fun newEntityProvider(context: Context, configTrace: ConfigTrace): EntityProvider<Any> {
                return when (configTrace.configType) {
                    1 -> EntityDBProvider(context, configTrace)
                    3 -> EntityPluginFileProvider(configTrace)
                    else -> EntityFileProvider<Any>(configTrace)
                } as EntityProvider<Any>
            }
        }
    }
}
