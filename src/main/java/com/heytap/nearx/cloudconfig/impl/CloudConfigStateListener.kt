/*
 * Keeps one ConfigTrace per config id in a concurrent map and moves it through numeric states as
 * lifecycle callbacks arrive. It also relays every callback to registered listeners. Failure,
 * new-version and update events are passed on to the DataSourceManager. A trace is created by
 * whichever event first mentions its id, and trace() does the same for outside callers. Ids
 * announced through onConfigBuild are stored in buildConfigList, and a trace's preload flag
 * reflects membership in that list.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.api.IConfigStateListener
import com.heytap.nearx.cloudconfig.bean.ConfigData
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.datasource.DataSourceManager
import com.heytap.nearx.cloudconfig.datasource.DirConfig

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class CloudConfigStateListener(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: AppLogger
) : IConfigStateListener {

    /**
     * Ids announced for preload, in arrival order; onConfigBuild keeps it free of duplicates.
     */
    private val buildConfigList = CopyOnWriteArrayList<String>()

    private val configMap: ConcurrentHashMap<String, ConfigTrace> =
            ConcurrentHashMap()

    /**
     * Listeners that receive every callback after this object has updated its own traces.
     */
    private val stateListeners: CopyOnWriteArrayList<IConfigStateListener> = CopyOnWriteArrayList()

    private fun out(s: String) {
        logger.debug("ConfigState", s)
    }

    private fun logWarning(msg: String) {
        logger.warning("ConfigState", msg, null)
    }

    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
    }

    /**
     * Returns the build ids first, then any traced id not among them. Example: build [a] and map
     * {a, b} give [a, b]. When the map is empty, the live list itself is returned, not a copy.
     */
    fun checkingList() = if (configMap.isNotEmpty()) {
        val checkingList = mutableListOf<String>()
        for (configCode in configMap.keys) {
            if (!buildConfigList.contains(configCode)) {
                checkingList.add(configCode)
            }
        }
        buildConfigList + checkingList
    } else {
        buildConfigList
    }

    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        out("onConfig cached .. $configList")
        // Cached configs record their version in dirConfig, get a trace, and reach state 1 with
        // the cache file path resolved from id, version and type.
        for (config in configList) {
            // 更新版本号
            dirConfig.updateConfigVersion(config.configId, config.configVersion)

            // 组装 Trace 数据
            if (configMap[config.configId] == null) {
                configMap[config.configId] = ConfigTrace(
                    dirConfig,
                    config.configId,
                    config.configType,
                    config.configVersion,
                    preload = buildConfigList.contains(config.configId)
                )
                out("new Trace[${config.configId}] is create when onCacheConfigLoaded....")
            } else {
                configMap[config.configId]!!.let {
                    it.configType = config.configType
                    it.configVersion = config.configVersion
                    it.preload = buildConfigList.contains(config.configId)
                }
            }

            // 从缓存文件里读取，配置状态变为文件已成功发现
            configMap[config.configId]?.let {
                it.configPath =
                    it.dirConfig.filePath(config.configId, config.configVersion, config.configType)
                it.changeState(1)
            }
        }
        stateListeners.forEach { it.onCacheConfigLoaded(configList) }
    }

    /**
     * The lock makes the check-then-add atomic among concurrent onConfigBuild calls. Traces that
     * already exist are flagged preload here; later traces read the flag from the list when
     * created.
     */
    override fun onConfigBuild(configIdList: List<String>) {
        out("onConfigBuild and preload.. $configIdList")
        if (configIdList.isNotEmpty()) {
            synchronized(buildConfigList) {
                val newConfigList = mutableListOf<String>()
                configIdList.forEach {
                    if (!buildConfigList.contains(it)) {
                        newConfigList.add(it)
                    }
                }
                newConfigList.forEach { configMap[it]?.preload = true }
                buildConfigList.addAll(newConfigList)
            }
            // Listeners receive the full input list, including ids that were already known.
            stateListeners.forEach { it.onConfigBuild(configIdList) }
        }
    }

    override fun onConfigLoadFailed(configType: Int, configId: String, step: Int, throwable: Throwable?) {
        logWarning("onConfig loading failed.. [$configId, $configType] -> $step(message:$throwable)")
        // 单个配置加载失败，配置状态变为失败
        configMap[configId]?.let {
            it.currStep = step
            it.changeState(200)
        }
        stateListeners.forEach {
            it.onConfigLoadFailed(configType, configId, step, throwable)
        }
        // When no throwable is supplied, the data source gets an IllegalStateException naming the
        // step.
        callback.onFailure(
            throwable
                    ?: java.lang.IllegalStateException("download failed, current step is $step")
        )
    }

    override fun onConfigLoading(configType: Int, configId: String, step: Int) {
        // 配置开始加载，配置状态变为正在加载
        if (configMap[configId] == null) {
            // putIfAbsent keeps a trace another thread may have inserted after the null check; the
            // lookup below reads whichever one won.
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigLoading....")
        }
        configMap[configId]?.let {
            it.currStep = step
            it.changeState(40)
        }
        stateListeners.forEach { it.onConfigLoading(configType, configId, step) }
    }

    override fun onConfigNewVersion(configType: Int, configId: String, version: Int) {
        // 版本检查完成，更新配置状态
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigNewVersion....")
        }
        configMap[configId]?.let {
            it.configType = configType
            it.changeState(20)
        }
        stateListeners.forEach { it.onConfigNewVersion(configType, configId, version) }
        // The version is passed to listeners and the data source but is not stored on the trace.
        callback.callOnConfigChecked(configId, configType, version)
    }

    override fun onConfigUpdated(
        configType: Int,
        configId: String,
        version: Int,
        path: String
    ) {
        out("onConfigUpdated .. [$configId, $configType, $version] -> $path")
        // An empty path leaves the version recorded in dirConfig unchanged, though the trace still
        // takes the new version.
        if (path.isNotEmpty())
            dirConfig.updateConfigVersion(configId, version)
        // 配置文件下载成功或从缓存加载读取本地成功，配置状态变为更新成功
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(dirConfig, configId))
            out("new Trace[$configId] is create when onConfigUpdated....")
        }
        configMap[configId]?.let {
            it.configType = configType
            it.configPath = path
            it.configVersion = version
            // Version 1 or above gives state 101; zero or a negative version gives -8.
            it.changeState(
                if (version > 0) 101 else -8
            )
        }
        stateListeners.forEach { it.onConfigUpdated(configType, configId, version, path) }
        callback.onResult(ConfigData(configId, configType, version))
    }

    override fun onConfigVersionChecking(configId: String) {
        // 配置开始检查版本，配置状态变为正在检查版本
        if (configMap[configId] == null) {
            configMap.putIfAbsent(configId, ConfigTrace(
                dirConfig,
                configId,
                preload = buildConfigList.contains(configId)
            ))
            out("new Trace[$configId] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.changeState(10)
        stateListeners.forEach { it.onConfigVersionChecking(configId) }
    }

    /**
     * Unlike onCacheConfigLoaded, hardcoded configs only get their type, version and hardcode
     * flags set; neither the state nor the path changes.
     */
    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        out("on hardcoded Configs copied and preload.. $configList")
        for (config in configList) {
            if (configMap[config.configId] == null) {
                configMap[config.configId] = ConfigTrace(
                    dirConfig,
                    config.configId,
                    config.configType,
                    config.configVersion,
                    hardcode = true,
                    preload = buildConfigList.contains(config.configId)
                )
                out("new Trace[${config.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[config.configId]!!.let {
                    it.configType = config.configType
                    it.configVersion = config.configVersion
                    it.hardcode = true
                    it.preload = buildConfigList.contains(config.configId)
                }
            }
        }
        stateListeners.forEach { it.onHardCodeLoaded(configList) }
    }

    override fun onNetStateChanged(networkType: String) {
        stateListeners.forEach { it.onNetStateChanged(networkType) }
    }

    /**
     * When two threads race, putIfAbsent returns the trace already stored, so every caller gets
     * the same instance for an id.
     */
    fun trace(configId: String): ConfigTrace {
        var ct = configMap[configId]
        if (ct == null) {
            ct = ConfigTrace(dirConfig, configId)
            out("new Trace[$configId] is created.")
            ct = configMap.putIfAbsent(configId, ct) ?: ct
        }
        return ct
    }
}
