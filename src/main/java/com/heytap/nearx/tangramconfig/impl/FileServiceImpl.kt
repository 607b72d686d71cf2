/*
 * Keeps a configId-to-File cache fed by listeners that watch attaches to file providers, and
 * serves lookups and per-config observables from it. When a provider reports a file that differs
 * from the cached one, the cache is updated and the matching observable is invoked with the new
 * file.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.api.FileService
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * 文件信息回调服务
 */
internal class FileServiceImpl(private val cloudconfig: TangramConfigCtrl, private val logger: AppLogger) :
    FileService {
    private val fileMap: ConcurrentHashMap<String, File> = ConcurrentHashMap()
    private val configObservableMap: ConcurrentHashMap<String, Observable<File>> = ConcurrentHashMap()

    private fun print(any: Any?, tag: String = "FileService") {
        logger.log(tag, any.toString())
    }

    /**
     * On a cache miss it asks the controller to preload the config and returns null; the file
     * reaches fileMap later through a watch listener.
     */
    override fun file(configId: String): File? {
        return fileMap[configId] ?: run {
            cloudconfig.preloadIfConfigUnExists(configId)
            print("config【$configId】 is uncached, check file online .. ")
            null
        }
    }

    override fun listFiles(): List<File> {
        return fileMap.values.toList()
    }

    /**
     * Keeps one observable per configId. On subscribe it emits the cached file if there is one,
     * and its second lambda removes it from configObservableMap. putIfAbsent makes a racing caller
     * return whichever instance was stored first.
     */
    override fun observeFile(configId: String): Observable<File> {
        val exitsObservable = configObservableMap[configId]

        if (exitsObservable != null) {
            return exitsObservable
        } else {
            // 预加载配置
            cloudconfig.newEntityProvider(configId, 2)
            val observable = Observable.create(OnSubscribe<File> {
                this.file(configId)?.let(it)
            }) {
                configObservableMap.remove(configId)
            }
            return configObservableMap.putIfAbsent(configId, observable) ?: observable
        }
    }

    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider) {
            provider.observeFileChanged { id, file ->
                if (fileMap[id] != file) {
                    fileMap[id] = file
                    configObservableMap.filterKeys { it == id }.forEach { (_, value) ->
                        value(file)
                    }
                    print("on File configChanged: $id -> $file ..")
                }
            }
        }

        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { id, file ->
                if (fileMap[id] != file) {
                    fileMap[id] = file
                    configObservableMap.filterKeys { it == id }.forEach { (_, value) ->
                        value(file)
                    }
                    print("on File configChanged: $id -> $file ..")
                }
            }
        }
    }

}
