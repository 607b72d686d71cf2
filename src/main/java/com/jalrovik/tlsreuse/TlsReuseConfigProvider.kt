/*
 * Declares, under config code TlsReuseConfig, an observeConfig method returning an Observable of
 * TlsConfigEntity values.
 */
package com.jalrovik.tlsreuse

import com.heytap.nearx.cloudconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.okhttp.extension.tlsreuse.TlsConfigEntity

@Config(configCode = "TlsReuseConfig")
interface TlsReuseConfigProvider {
    fun observeConfig(): Observable<TlsConfigEntity>
}
