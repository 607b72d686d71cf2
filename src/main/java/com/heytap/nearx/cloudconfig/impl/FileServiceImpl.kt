/*
 * Keeps the latest file known for each config id and lets callers read it or observe it. The file
 * map is filled only by watch, which listens to file and plugin-file entity providers. When a
 * provider reports a different file for an id, watch stores it and passes it to that id's
 * observable. observeFile shares one observable per id; subscribing replays the cached file, and
 * disposing removes the observable from the map. Reading an uncached id asks the controller to
 * preload it and returns null.
 */
package com.heytap.nearx.cloudconfig.impl

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.api.EntityProvider
import com.heytap.nearx.cloudconfig.api.FileService
import com.heytap.nearx.cloudconfig.observable.Observable
import com.heytap.nearx.cloudconfig.observable.OnSubscribe
import java.io.File
import java.util.concurrent.ConcurrentHashMap

internal class FileServiceImpl(
        private val cloudconfig: CloudConfigCtrl,
        private val logger: AppLogger
) : FileService {

    /**
     * Latest file per config id, written only from the provider change callbacks set up in watch.
     */
    private val fileMap: ConcurrentHashMap<String, File> = ConcurrentHashMap()

    /**
     * At most one observable per config id; an entry is removed by that observable's own dispose
     * callback.
     */
    private val configObservableMap: ConcurrentHashMap<String, Observable<File>> = ConcurrentHashMap()

    override fun file(configId: String): File? {
        return fileMap[configId]
                ?: kotlin.run {
                    // A miss returns null at once after asking the controller to preload; fileMap
                    // only gets the file when a watched provider reports it.
                    cloudconfig.preloadIfConfigUnExists(configId)
                    print("config【$configId】 is uncached, check file online .. ")
                    null
                }
    }

    override fun listFiles(): List<File> {
        return fileMap.values.toList()
    }

    override fun observeFile(configId: String): Observable<File> {
        var emitter = configObservableMap[configId]
        if (null == emitter) {
            cloudconfig.newEntityProvider(configId, 2)
            emitter = Observable.create(object : OnSubscribe<File> {
                override fun call(subscriber: (File) -> Unit) {
                    file(configId)?.run { subscriber(this) }
                }
            }, {
                configObservableMap.remove(configId)
            })
            // If another thread stored an observable for this id first, that one is kept and
            // returned, so all observers of an id share one instance.
            emitter = configObservableMap.putIfAbsent(configId, emitter) ?: emitter
        }

        return emitter!!
    }

    private fun print(log: Any, tag: String = "FileService") {
        logger.d(tag, log.toString())
    }

    internal fun watch(provider: EntityProvider<*>) {
        if (provider is EntityFileProvider<*>) {
            provider.observeFileChanged { configId,file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    // Map keys are unique, so this filter matches at most one entry, which is
                    // invoked with the new file.
                    configObservableMap.filter { configId == it.key }.forEach {
                        it.value(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
        if (provider is EntityPluginFileProvider) {
            provider.observeFileChanged { configId,file ->
                if (fileMap[configId] != file) {
                    fileMap[configId] = file
                    configObservableMap.filter { configId == it.key }.forEach {
                        it.value(file)
                    }
                    print("on File configChanged: $configId -> $file ..")
                }
            }
        }
    }
}
