package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/**
 * Proxy service of a file config (type 2), made by TangramConfigCtrl.create(IFileService::class.java,
 * configCode, 2): emits the config's file, and again whenever a newer version arrives.
 */
interface IFileService {
    fun getFile(): Observable<File>
}
