package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

/**
 * Proxy service of a JSON file config (type 2), made by
 * TangramConfigCtrl.create(IJSonFileService::class.java, configCode, 2): emits the config's JSON
 * file, and again whenever a newer version arrives; [AbsJSonCallBack] parses it.
 */
interface IJSonFileService {
    fun getJSonFile(): Observable<File>
}
