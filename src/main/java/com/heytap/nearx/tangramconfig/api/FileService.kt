package com.heytap.nearx.tangramconfig.api

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/**
 * Access to configs delivered as files: the cached file of a config, all cached files, and an
 * observable that emits the file of a config now (if cached) and each time it changes.
 */
interface FileService {

    /** The cached file of [configId], or null when it is not downloaded yet. */
    fun file(configId: String): File?

    /** Every cached config file. */
    fun listFiles(): List<File>

    /** Emits the file of [configId] when it is available and on each update. */
    fun observeFile(configId: String): Observable<File>
}
