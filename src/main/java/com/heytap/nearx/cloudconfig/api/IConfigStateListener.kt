package com.heytap.nearx.cloudconfig.api

import com.heytap.nearx.cloudconfig.bean.ConfigData

/**
 * Follows the state of the configs of one config control, from the local cache load through
 * version checks to updates and failures. [addConfigStateListener] adds a listener that is told
 * the same events.
 */
interface IConfigStateListener {

    /** Adds a listener that receives every later event. */
    fun addConfigStateListener(stateListener: IConfigStateListener)

    /** The configs found in the local cache were loaded. */
    fun onCacheConfigLoaded(configList: List<ConfigData>)

    /** The configs of the declared services are known, by id. */
    fun onConfigBuild(configIdList: List<String>)

    /** The configs shipped with the app were copied in. */
    fun onHardCodeLoaded(configList: List<ConfigData>)

    /** The version of a config is being checked with the server. */
    fun onConfigVersionChecking(configId: String)

    /** The server has a new [version] of a config. */
    fun onConfigNewVersion(configType: Int, configId: String, version: Int)

    /** A config is being loaded; [step] is the current load step. */
    fun onConfigLoading(configType: Int, configId: String, step: Int)

    /** Loading a config failed at [step]. */
    fun onConfigLoadFailed(configType: Int, configId: String, step: Int, throwable: Throwable?)

    /** A config was updated to [version]; [path] is where its data now is. */
    fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String)

    /** The network state changed; [networkType] names the new network. */
    fun onNetStateChanged(networkType: String)
}
