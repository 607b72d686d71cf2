/*
 * Keeps a ConnectionEntity that comes from cloud config and mirrors it into SharedPreferences as a
 * JSON string, so it can be restored before the cloud answers. setCloudConfigCtrl does its work
 * once: it loads the saved copy and then subscribes to config updates. Each update replaces and
 * saves the entity, while an error clears both.
 */
package com.heytap.okhttp.extension.connection

import android.content.Context
import com.jalrovik.config.ConnectionsConfig
import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import org.json.JSONObject

class ConnectionConfigLogic {
    val tag = "ConnectionConfigLogic"
    var entity: ConnectionEntity? = null
    val prefsName = "connectionConfig"
    @Volatile
    var loaded = false
   /**
    * A null entity clears the whole preference file instead of writing a value.
    */
   private fun saveEntity(context: Context?,entity: ConnectionEntity?) {
        context ?: return
        entity?.run {
            val str = this.toString()
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(prefsName, str).commit()
        } ?: kotlin.run {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().commit()
        }
    }

    fun loadData(config: HeyConfig?) {
        val configTmp = config ?: return
        // Loading is skipped when an entity is already held, so a saved copy never overwrites a
        // newer one.
        val context: Context = (configTmp.context ?: return).takeIf { entity == null } ?: return
        val str = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(prefsName, "")
        if (str.isNullOrEmpty()) {
            entity = null
        } else {
            try {
                val json = JSONObject(str)
                entity = ConnectionEntity.json2Entry(json)
            } catch (e: Exception) {
                val logger = AppLogger(configTmp.logLevel)
                configTmp.logHook?.let { logger.setLogHook(it) }
                logger.error(tag, "ConnectionConfigLogic:loadData" + e.message)
            }
        }
    }

    fun setCloudConfigCtrl(ctrl: TangramConfigCtrl, config: HeyConfig?, logger: AppLogger) {
        // Double-checked with the volatile flag, so concurrent callers load and subscribe only
        // once.
        if (!loaded) {
            synchronized(this) {
                if (loaded) {
                    return
                }
                loadData(config)
                loaded = true
            }
        } else {
            return
        }
        ctrl.create(ConnectionsConfig::class.java).observeConfig().subscribe(
                {
                    try {
                        // Both strings are parsed first, so a malformed config throws before it
                        // can replace the entity.
                        it?.ipConnectTimes()
                        it?.specifyHosts()
                        entity = it
                        saveEntity(config?.context, it)
                    } catch (ex: Exception) {
                        logger.error(tag, "ConnectionConfigLogic:setCloudConfigCtrl" + ex.message)
                    }
                }, {
            entity = null
            saveEntity(config?.context, null)
        })
    }
}
