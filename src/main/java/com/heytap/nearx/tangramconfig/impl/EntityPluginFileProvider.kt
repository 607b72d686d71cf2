/*
 * Serves one config entry as a list of TapManifest objects built from a directory on disk.
 * queryEntities first checks the trace's current step and returns a placeholder manifest for the
 * handled failure steps. Otherwise it decodes the directory's TapManifest file and attaches to
 * each plugin the path of a file whose name contains the plugin name. onConfigChanged and
 * observeFileChanged share configFile and a single listener, which is notified when a matching
 * config change arrives. Each query records a statistic.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.PluginInfo
import com.heytap.nearx.tangramconfig.bean.TapManifest
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.statistic.Statistics
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Plugin File  Provider
 */
internal class EntityPluginFileProvider(private val configTrace: ConfigTrace) :
    EntityProvider<TapManifest> {
    /**
     * Holds at most one listener; each new listener set through observeFileChanged replaces the
     * last.
     */
    private var fileListener: ((String, File) -> Unit)? = null

    private val configId: String = configTrace.configId

    /**
     * Reassigned by onConfigChanged, so hasInit and queryEntities read the latest checked file.
     */
    private var configFile = File(configTrace.configPath)

    // Failed steps yield a placeholder manifest instead of the files on disk.
    private fun downloadExceptionHandle(arrays: MutableList<TapManifest>) {
        val currStep = configTrace.currStep

        // Only steps -1, -2, -3 and -8 add a manifest; any other step leaves the list empty, and
        // queryEntities goes on to read the disk.
        when (currStep) {
            -1 -> {
                arrays.add(
                    TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        false,
                        1
                    )
                )
            }
            -3 -> {
                // Steps -3 and -2 use a fixed version instead of configTrace.configVersion.
                arrays.add(TapManifest(configId, -2, emptyList(), null, false, 1))
            }
            -2 -> {
                arrays.add(TapManifest(configId, -3, emptyList(), null, false, 2))
            }
            -8 -> {
                arrays.add(
                    TapManifest(
                        configId,
                        configTrace.configVersion,
                        emptyList(),
                        null,
                        false,
                        1
                    )
                )
            }
        }
    }

    private fun notifyFileChanged() {
        fileListener?.invoke(configId, configFile)
    }

    override fun hasInit(): Boolean {
        return configFile.exists()
    }

    /**
     * 检查配置文件更新逻辑
     */
    override fun onConfigChanged(configId: String, configVersion: Int, moduleName: String) {
        // The path is checked again on each call, so a directory created after construction is
        // still picked up.
        val checkedFile = File(configTrace.configPath)

        // Changes for other config ids, or for a path that does not exist, are ignored and no
        // listener is called.
        if (configTrace.configId == configId && checkedFile.exists()) {
            configFile = checkedFile
            notifyFileChanged()
        }
    }


    /**
     * observe file changed
     * file changes are delivered by [onConfigChanged] through [notifyFileChanged];
     * a new listener is notified at once when the config exists or its sync has failed.
     */
    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        // Lambdas are compared by reference, so passing the same instance again neither replaces
        // it nor notifies it a second time.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener

            // force notify file changed when config file exists or the sync has failed.
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                notifyFileChanged()
            }
        }
    }

    override fun queryEntities(queryParams: EntityQueryParams): List<TapManifest> {
        val resultList = CopyOnWriteArrayList<TapManifest>()

        val filesList: MutableMap<String, String> = ConcurrentHashMap()
        val plugList: MutableList<PluginInfo> = CopyOnWriteArrayList()

        // A non-empty list here means a handled failure step, so the placeholder is returned
        // without touching the disk.
        downloadExceptionHandle(resultList)
        if (resultList.isNotEmpty()) {
            Statistics.recordQueryStatistic(
                configTrace,
                if (resultList.isNotEmpty()) "true" else "false"
            )
            return resultList
        }


        // A missing path or a plain file falls through to the single default TapManifest at the
        // end.
        if (configFile.exists() && configFile.isDirectory) {
            val files = configFile.listFiles()
            files?.let {
                it.forEach { file ->
                    if (file.name == "TapManifest") {
                        val data = file.readBytes()
                        // An empty manifest file adds nothing, which leads to the empty-result
                        // branch below.
                        if (file.canRead() && data.isNotEmpty())
                            resultList.add(TapManifest.ADAPTER.decode(data))

                    } else {
                        filesList[file.name] = file.absolutePath
                    }
                }
            }

            // resultList[0] must hold the decoded manifest; a directory with no readable
            // TapManifest file yields a single empty TapManifest.
            if (resultList.isEmpty()) {
                Statistics.recordQueryStatistic(configTrace, "true")
                return listOf(TapManifest())
            }
            // pluginName is dereferenced with !!, so a plugin without a name throws. Example:
            // plugin "core" matches the files "core.apk" and "libcore.so"; the first match in the
            // map's iteration order becomes the path, and ConcurrentHashMap does not fix that
            // order.
            for (i in resultList[0].pluginList.indices) {
                val filterList: MutableMap<String, String> = LinkedHashMap()
                filesList.forEach { (key, value) ->
                    val ignoreCase = key.contains(
                        resultList[0].pluginList[i].pluginName!!
                    )
                    if (ignoreCase) {
                        filterList[key] = value
                    }
                }
                val pluginInfo = resultList[0].pluginList[i].copy(
                    resultList[0].pluginList[i].pluginName,
                    resultList[0].pluginList[i].md5,
                    resultList[0].pluginList[i].size,
                    filterList.values.firstOrNull()
                )
                plugList.add(pluginInfo)
            }

            // Only the first decoded manifest is rebuilt with the matched plugin list; any later
            // manifests are returned unchanged.
            resultList[0] =
                resultList[0].copy(
                    resultList[0].artifactId,
                    resultList[0].artifactVersion,
                    plugList,
                    resultList[0].extInfo,
                    true,
                    0
                )
            Statistics.recordQueryStatistic(
                configTrace,
                if (resultList.isNotEmpty()) "true" else "false"
            )
            return resultList
        }

        // The statistic here is always "true", since this list is never empty.
        val cloudManifest = listOf(TapManifest())
        Statistics.recordQueryStatistic(
            configTrace,
            if (cloudManifest.isNotEmpty()) "true" else "false"
        )
        return listOf(TapManifest())
    }
}
