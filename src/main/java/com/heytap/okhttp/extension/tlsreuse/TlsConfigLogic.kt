/*
 * Subscribes to the TLS reuse cloud config and, on each emission, stores the value in
 * AccountLogHelper.tlsConfig, logs it and persists its JSON in shared preferences. Only the first
 * setCloudConfigCtrl call on an instance subscribes. Later calls return at once, even when they
 * pass a different controller, context or logger.
 */
package com.heytap.okhttp.extension.tlsreuse

import android.content.Context
import com.jalrovik.crash.AccountLogHelper
import com.jalrovik.dialog.CallbackHelper
import com.heytap.common.Logger as AppLogger
import com.jalrovik.tlsreuse.TlsReuseConfigProvider
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

internal class TlsConfigLogic {
    private val tag = "TlsConfigLogic"

    @Volatile
    private var initialized: Boolean = false


    fun setCloudConfigCtrl(cloudConfigCtrl: TangramConfigCtrl, context: Context?, logger: AppLogger) {
        // Unlocked fast path. The second check inside the lock stops two racing first calls from
        // both subscribing.
        if (initialized) {
            return
        }
        synchronized(this) {
            if (initialized) {
                return
            }
            initialized = true
        }
        cloudConfigCtrl.create(TlsReuseConfigProvider::class.java).observeConfig().subscribe {
            // Any exception from storing, logging or saving is caught and logged, so it is not
            // thrown out of the subscription callback.
            try {
                AccountLogHelper.tlsConfig = it
                logger.log(tag, "TlsReuseConfigEntity: $it")
                saveConfig(context, AccountLogHelper.tlsConfig)
            } catch (e: Exception) {
                logger.log(tag, CallbackHelper.appendExceptionMessage(e, StringBuilder("TlsConfigLogic:setCloudConfigCtrl")))
            }
        }
    }

    // 保存云控配置，配置为空时清除
    private fun saveConfig(context: Context?, tlsReuseConfigEntity: TlsConfigEntity?) {
        // With a null context nothing is written. A non-null entity is saved with commit, which
        // writes synchronously, while a null one removes the key with apply.
        context?.let {
            if (tlsReuseConfigEntity != null) {
                val json = tlsReuseConfigEntity.toString()
                val preferenceEditor = context.getSharedPreferences("TLSCloudConfig", Context.MODE_PRIVATE).edit()
                preferenceEditor.putString("TlsReuseConfig", json)
                preferenceEditor.commit()
            } else {
                try {
                    val preferenceEditor = context.getSharedPreferences("TLSCloudConfig", Context.MODE_PRIVATE).edit()
                    preferenceEditor.remove("TlsReuseConfig")
                    preferenceEditor.apply()
                } catch (e: Exception) {
                }
            }
        }
    }

}
