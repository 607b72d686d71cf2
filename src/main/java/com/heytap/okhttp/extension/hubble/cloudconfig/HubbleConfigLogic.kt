/*
 * Keeps a Hubble config entity in memory, filled first from a private SharedPreferences file and
 * then by cloud config pushes, each of which is written back to that file. subscribeCloudConfig
 * loads the stored copy under a lock and marks the instance initialized before it subscribes, so
 * the disk value is read before any push can replace it. The config field is shared by loadConfig
 * and the push callback.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import android.content.Context
import androidx.core.content.edit
import com.jalrovik.dialog.CallbackHelper
import com.heytap.common.Logger as AppLogger
import com.jalrovik.config.HubbleConfigSource
import com.jalrovik.pi.HubbleTracker
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import org.json.JSONObject

class HubbleConfigLogic {
    private val logTag = "HubbleConfigLogic"
    private val prefName = "HubbleConfig"
    /**
     * Null until read from disk or pushed; the push callback assigns it without taking the lock.
     */
    private var config: HubbleConfigEntity? = null
    @Volatile
    private var initialized = false

    companion object {
        /**
         * The preference file name doubles as the key; commit = true writes synchronously, and a
         * null config clears the whole file so a later load finds nothing.
         */
        private fun saveConfig(
            context: Context?,
            config: HubbleConfigEntity?,
            prefName: String
        ) {
            val context1 = context ?: return
            if (config != null) {
                context1.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit(commit = true) {
                    putString(prefName, config.toString())
                }
            } else {
                context1.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit(commit = true) {
                    clear()
                }
            }
        }
    }

    /**
     * 加载本地持久化Hubble配置
     */
    fun loadConfig(heyCenter: HeyCenter?): HubbleConfigEntity? {
        val heyCenter1 = heyCenter ?: return config
        // Disk is read only while nothing is held; after a load or a push, the in-memory value is
        // returned as is.
        if (config == null) {
            val data = heyCenter1.context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getString(prefName, "")
            // A missing key returns the empty default, so config stays null and the next call
            // reads disk again.
            if (data.isNullOrEmpty()) {
                config = null
            } else {
                try {
                    val json = JSONObject(data)
                    config = HubbleConfigEntity.parse(json)
                } catch (throwable: Exception) {
                    AppLogger.log(
                        logger = heyCenter1.logger,
                        tag = logTag,
                        msg = CallbackHelper.appendExceptionMessage(
                            throwable,
                            StringBuilder("HubbleConfigLogic:loadData")
                        ),
                        throwable = null
                    )
                }
            }
        }
        return config
    }

    fun subscribeCloudConfig(cloudComponent: TangramConfigCtrl?, heyCenter: HeyCenter?) {
        // Double-checked: the volatile flag skips the lock once set, and the re-check inside stops
        // a caller that raced past the first check from subscribing a second time.
        if (!initialized) {
            synchronized(this) {
                if (initialized) {
                    return
                }
                //首次本地初始化优先于网络更新
                loadConfig(heyCenter)
                initialized = true
            }
            cloudComponent!!.create(HubbleConfigSource::class.java).getConfig().subscribe {
                try {
                    // Each push replaces the held value, so later loadConfig calls return it
                    // without reading disk.
                    config = it
                    val logger = heyCenter!!.logger
                    // Every push unpauses the tracker; if getInstance returns null, ?. skips the
                    // assignment.
                    HubbleTracker.getInstance(logger)?.isPaused = false
                    AppLogger.log(heyCenter.logger, "HubbleLog",
                        "CloudConfig#HubbleConfigEntity: isOpen = ${config?.isOpen}，" +
                                " connectDelay = ${config?.connectDelay}",
                        null
                    )
                    saveConfig(heyCenter.context, config, prefName)
                } catch (throwable: Exception) {
                    AppLogger.log(
                        logger = heyCenter!!.logger,
                        tag = logTag,
                        msg = CallbackHelper.appendExceptionMessage(
                            throwable,
                            StringBuilder("HubbleConfigLogic:setCloudConfigCtrl")
                        ),
                        throwable = null
                    )
                }
            }
        }
    }
}
