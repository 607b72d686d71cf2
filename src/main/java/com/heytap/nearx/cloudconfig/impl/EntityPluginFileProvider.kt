/*
 * Serves a plugin config's manifest from the config directory. queryEntities first checks the
 * trace's current step and, for some steps, returns a placeholder manifest without touching disk.
 * Otherwise it reads the TapManifest file in configPath, matches each listed plugin to another
 * file in that directory, and returns the manifest with those paths filled in. configFile is
 * replaced by onConfigChanged, which then notifies the single registered listener;
 * observeFileChanged sets that listener.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.bean.ConfigTrace
import com.heytap.nearx.cloudconfig.bean.EntityQueryParams
import com.heytap.nearx.cloudconfig.bean.PluginInfo
import com.heytap.nearx.cloudconfig.bean.TapManifest
import com.heytap.nearx.cloudconfig.bean.isExist
import com.heytap.nearx.cloudconfig.bean.isFailed
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EntityPluginFileProvider(private val configTrace: ConfigTrace) :
    EntityProvider<TapManifest> {
    private val configId: String = configTrace.configId
    private var configFile = File(configTrace.configPath)
    private var fileListener: ((String, File) -> Unit)? = null

    // 按当前下载步骤生成对应的清单
    private fun downloadExceptionHandle(tapManifests: MutableList<TapManifest>) {
        // Steps -3, -2, -8 and -1 each add one manifest with an empty plugin list. For example,
        // step -3 gives version -2 with last argument 1. Any other step adds nothing, so
        // queryEntities goes on to read the directory.
        when (configTrace.currStep) {
            -3 -> {
                tapManifests.add(
                    TapManifest(configId, -2, emptyList(), null, false, 1)
                )
            }
            -2 -> {
                tapManifests.add(
                    TapManifest(configId, -3, emptyList(), null, false, 2)
                )
            }
            -8,
            -1 -> {
                tapManifests.add(
                    TapManifest(configId, configTrace.configVersion, emptyList(), null, false, 1)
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

    override fun onConfigChanged(configId: String, version: Int, moduleName: String) {
        val configFile = File(configTrace.configPath)
        // Events for another config id, or arriving before the path exists on disk, leave
        // configFile unchanged and notify no one.
        if (configTrace.configId != configId || !configFile.exists()) {
            return
        }
        this.configFile = configFile
        notifyFileChanged()
    }

    override fun queryEntities(queryParams: EntityQueryParams): MutableList<TapManifest> {
        val tapManifests = CopyOnWriteArrayList<TapManifest>()
        val filePathMap = ConcurrentHashMap<String, String>()
        val pluginInfoList = CopyOnWriteArrayList<PluginInfo>()

        downloadExceptionHandle(tapManifests)

        if (tapManifests.isNotEmpty()) {
            return tapManifests
        }

        if (configFile.exists() && configFile.isDirectory) {
            // listFiles returns null on an I/O error, in which case no manifest is read and the
            // default one is returned.
            configFile.listFiles()?.forEach {
                if (it.name == "TapManifest") {
                    val content = it.readBytes()
                    if (it.canRead() && content.isNotEmpty()) {
                        tapManifests.add(TapManifest.ADAPTER.decode(content))
                    }
                } else {
                    filePathMap[it.name] = it.absolutePath
                }
            }

            // Without a readable, non-empty TapManifest the default manifest is returned, as for a
            // missing directory.
            if (tapManifests.isEmpty()) {
                return mutableListOf(TapManifest())
            }
            // Each plugin takes the path of a directory file whose name contains its plugin name,
            // or null if none matches; the !! throws if a plugin has no name.
            tapManifests[0].pluginList.forEach { pluginInfo ->
                val pluginFiles = filePathMap.filterKeys { key ->
                    key.contains(pluginInfo.pluginName!!)
                }

                pluginInfoList.add(
                    pluginInfo.copy(
                        path = pluginFiles.values.firstOrNull()
                    )
                )
            }

            // Rebuilds the manifest with the resolved plugins and true and 0 in the last two
            // fields, where the placeholders use false and 1 or 2.
            tapManifests[0] = tapManifests[0].copy(
                tapManifests[0].artifactId,
                tapManifests[0].artifactVersion,
                pluginInfoList,
                tapManifests[0].extInfo,
                true,
                0
            )

            return tapManifests
        }

        // Reached when configPath is missing or is not a directory.
        return mutableListOf(TapManifest())
    }

    fun observeFileChanged(fileListener: (String, File) -> Unit) {
        // Passing the listener already held does nothing, so it is not notified twice. A different
        // listener replaces the old one and is notified at once if the trace state is exist or
        // failed.
        if (this.fileListener != fileListener) {
            this.fileListener = fileListener
            if (isExist(configTrace.state) || isFailed(configTrace.state)) {
                notifyFileChanged()
            }
        }
    }
}
