package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.cloudconfig.anotation.Config

/**
 * Maps a config service interface to its config: the config code and the config type.
 */
interface ConfigParser {

    /** The (configCode, configType) of [service]. */
    fun configInfo(service: Class<*>): Pair<String, Int>

    companion object {
        /**
         * Reads the @Config annotation of the service; a service without it maps to ("", -1).
         */
        @JvmField
        val DEFAULT: ConfigParser = object : ConfigParser {
            override fun configInfo(service: Class<*>): Pair<String, Int> {
                val config = service.getAnnotation(Config::class.java) ?: return Pair("", -1)
                return Pair(config.configCode, config.type)
            }
        }
    }
}
