/*
 * Keeps a ConfigTrace per config id as lifecycle callbacks arrive, passes each callback on to
 * registered listeners, and reports updates, new versions and failures to the DataSourceManager.
 * Each callback updates the trace's type, version, path or step and calls changeState with its own
 * code: 10 checking, 20 new version, 40 loading, 1 cache loaded, 101 or -8 updated, 200 failed.
 * Most callbacks create the trace when it is missing, but onConfigLoadFailed only touches an
 * existing one. Ids given to onConfigBuild are kept in buildConfigList and set each trace's
 * preload flag, whether the build call comes before or after the trace exists.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 各个配置状态的监听处理器，负责转发、记录、控制
 */
class CloudConfigStateListener(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: AppLogger
) : IConfigStateListener {

    /**
     * The contains check in addConfigStateListener keeps one entry per listener; the copy-on-write
     * list lets callbacks on other threads iterate while listeners are added.
     */
    private val stateListeners: CopyOnWriteArrayList<IConfigStateListener> = CopyOnWriteArrayList()
    /**
     * Traces are keyed by config id and created lazily by whichever callback sees an id first, or
     * by trace().
     */
    private val configMap: ConcurrentHashMap<String, ConfigTrace> = ConcurrentHashMap()

    /**
     * This holds the ids registered at build time in arrival order; onConfigBuild filters out
     * duplicates.
     */
    private val buildConfigList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    private fun logState(message: String) = logger.log("ConfigState", message)

    private fun logWarning(message: String) = logger.warning("ConfigState", message, null)

    /*
    返回 build 时注册的配置项，再追加其余已记录状态的配置项
     */
    @Suppress("unused")
    fun checkingList(): List<String> {
        // For example, build ids [a, b] and traced ids {b, c} give [a, b, c]. With an empty map,
        // the live build list itself is returned, not a copy.
        return if (configMap.isEmpty()) {
            buildConfigList
        } else {
            buildConfigList.plus(configMap.keys.filter { !buildConfigList.contains(it) })
        }
    }

    /**
     * For each cached config, the version is first recorded in dirConfig; then the trace is
     * created or refreshed, with preload recomputed from the build list.
     */
    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        logState("onConfig cached .. $configList")
        for (config in configList) {
            dirConfig.updateConfigVersion(config.configId, config.configVersion)
            var configTrace = configMap[config.configId]
            if (configTrace == null) {
                configTrace = ConfigTrace(
                    dirConfig,
                    config.configId,
                    config.configType,
                    config.configVersion,
                    preload = buildConfigList.contains(config.configId)
                )
                configMap[config.configId] = configTrace
                logState("new Trace[${config.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap[config.configId]!!.apply {
                    this.configType = config.configType
                    this.configVersion = config.configVersion
                    this.preload = buildConfigList.contains(config.configId)
                }
            }
            // The path comes from the trace's own dirConfig, using the id, version and type; state
            // 1 is set only after the path is in place.
            configMap[config.configId]?.let {
                it.configPath = it.dirConfig.filePath(
                    config.configId,
                    config.configVersion,
                    config.configType
                )
                it.changeState(1)
            }
        }

        stateListeners.toList().forEach { it.onCacheConfigLoaded(configList) }
    }

    /*
        记录 build 时注册的配置项，并将已有的对应配置标记为预加载
     */
    override fun onConfigBuild(configIdList: List<String>) {
        logState("onConfigBuild and preload.. $configIdList")
        // An empty id list records nothing and notifies no listener.
        if (configIdList.isNotEmpty()) {
            // The lock makes the filter and the add one step against concurrent build calls, so
            // each id is stored once. The map step marks already-existing traces as preload, while
            // traces created later read the list in their constructors.
            synchronized(buildConfigList) {
                buildConfigList.addAll(configIdList.filter { !buildConfigList.contains(it) }
                    .map { key ->
                        configMap[key]?.preload = true
                        key
                    }
                )
            }
            stateListeners.toList().forEach { it.onConfigBuild(configIdList) }
        }
    }

    /**
     * The step and state 200 are recorded only when a trace already exists. The manager always
     * gets a failure, and a null cause is replaced by an IllegalStateException that names the
     * step.
     */
    override fun onConfigLoadFailed(
        configType: Int,
        configId: String,
        step: Int,
        cause: Throwable?
    ) {
        logWarning("onConfig loading failed.. [$configId, $configType] -> $step(message:$cause)")
        configMap[configId]?.let {
            it.currStep = step
            it.changeState(200)
        }
        stateListeners.toList().forEach { it.onConfigLoadFailed(configType, configId, step, cause) }
        callback.onFailure(cause ?: IllegalStateException("download failed, current step is $step"))
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        if (configMap[configId] == null) {
            // putIfAbsent keeps a trace that another thread may have inserted between the null
            // check and this call.
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            logState("new Trace[$configId] is create when onConfigLoading....")
        }

        configMap[configId]?.apply {
            this.currStep = step
            changeState(40)
        }
        stateListeners.toList().forEach { it.onConfigLoading(configType, configId, step) }
    }

    /**
     * Only the type and state 20 go on the trace; the version reaches only the listeners and
     * callOnConfigChecked.
     */
    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            logState("new Trace[$configId] is create when onConfigNewVersion....")
        }

        configMap[configId]?.apply {
            this.configType = configType
            changeState(20)
        }

        stateListeners.toList().forEach { it.onConfigNewVersion(configType, configId, version) }

        callback.callOnConfigChecked(configId, configType, version)
    }

    override fun onConfigUpdated(configData: ConfigData, path: String) {
        // This delegates to the four-argument overload, so both entry points share the same trace
        // and callback handling.
        onConfigUpdated(configData.configType, configData.configId, configData.configVersion, path)
    }

    override fun onConfigVersionChecking(configId: String) {
        if (configMap[configId] == null) {
            // Of the lazy creation paths in the callbacks, only this one sets preload from the
            // build list when it creates the trace.
            configMap.putIfAbsent(configId, ConfigTrace(
                dirConfig,
                configId,
                preload = buildConfigList.contains(configId)
            ))
            logState("new Trace[$configId] is create when onConfigVersionChecking....")
        }

        configMap[configId]?.changeState(10)

        stateListeners.toList().forEach { it.onConfigVersionChecking(configId) }
    }

    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        logState("on hardcoded Configs copied and preload.. $configList")
        for (info in configList) {
            if (configMap[info.configId] == null) {
                // The positional true is the hardcode flag, matching the update branch; hard-coded
                // loads do not change the trace state.
                configMap[info.configId] = ConfigTrace(
                    dirConfig,
                    info.configId,
                    info.configType,
                    info.configVersion,
                    true,
                    buildConfigList.contains(info.configId)
                )
                logState("new Trace[${info.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[info.configId]!!.apply {
                    this.configType = info.configType
                    this.configVersion = info.configVersion
                    this.hardcode = true
                    this.preload = buildConfigList.contains(info.configId)
                }
            }
        }

        stateListeners.toList().forEach { it.onHardCodeLoaded(configList) }
    }

    override fun onNetStateChanged(networkType: String) {
        // This only forwards the network type; no trace is touched.
        stateListeners.toList().forEach { it.onNetStateChanged(networkType) }
    }

    fun trace(configId: String): ConfigTrace {
        // This creates a trace atomically through getOrPut.
        return configMap.getOrPut(configId) {
            ConfigTrace(dirConfig, configId).also {
                logState("new Trace[$configId] is created.")
            }
        }
    }

    override fun onConfigUpdated(configType: Int, configId: String, version: Int, path: String) {
        logState("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // Only a non-empty path updates the stored version in dirConfig; the trace below is
        // updated either way.
        if (path.isNotEmpty()) dirConfig.updateConfigVersion(configId, version)

        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            logState("new Trace[$configId] is create when onConfigUpdated....")
        }

        configMap[configId]?.let {
            it.configType = configType
            it.configPath = path
            it.configVersion = version
            // A positive version marks success with 101; version 0 or below, for example 0, gives
            // -8.
            it.changeState(if (version > 0) 101 else -8)
        }

        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, version, path)
        }

        // The manager gets the id, type and version with 0 and null in the other fields; the path
        // is not passed on.
        callback.onResult(
            ConfigData(configId, configType, version, 0, null)
        )
    }
}
