/*
 * Holds a QUIC config entity per instance, loaded once from a private SharedPreferences file and
 * then replaced by cloud config pushes, which are saved back when a context is available. Disk
 * reads, disk writes and first-time setup all lock on the QuicConfigLogic class object, so every
 * instance shares one lock. The stored copy is loaded before the subscription starts.
 */
package com.heytap.okhttp.extension.quicconfig

import android.content.Context
import androidx.core.content.edit
import com.jalrovik.dialog.CallbackHelper
import com.heytap.common.Logger as AppLogger
import com.jalrovik.quic.QuicConfig
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import org.json.JSONObject

class QuicConfigLogic {
    private val logTag = "QuicConfigLogic"
    private val prefName = "quicConfig"
    private var config: QuicConfigEntity? = null
    @Volatile
    private var initialized = false


    companion object {

        /**
         * commit = true writes synchronously; a null config clears the file, and the file name is
         * also the key.
         */
        private fun saveConfig(context: Context?,
            config: QuicConfigEntity?,
            prefName: String
        ) {
            val context1 = context ?: return
            // Same class-level lock as the read in loadConfig, so reads and writes of this file
            // from any instance run one at a time.
            synchronized(QuicConfigLogic::class.java) {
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
    }

    /**
     * 加载本地持久化Quic配置
     */
    fun loadConfig(context: Context?, logger: AppLogger?): QuicConfigEntity? {
        // With no context the held value is returned and disk is not touched.
        val context1 = context ?: return config
        if (config == null) {
            val data =
                synchronized(QuicConfigLogic::class.java) {
                    context1.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                        .getString(prefName, "")
                }
            // Missing or empty data leaves config null, so the next call reads disk again; a parse
            // failure below does the same after logging.
            if (data.isNullOrEmpty()) {
                config = null
            } else {
                try {
                    val json = JSONObject(data)
                    config = QuicConfigEntity.json2Entry(json)
                } catch (throwable: Exception) {
                    AppLogger.log(
                        logger = logger,
                        tag = logTag,
                        msg = CallbackHelper.appendExceptionMessage(
                            throwable,
                            StringBuilder("QuicConfigLogic:loadData")
                        ),
                        throwable = null
                    )
                }
            }
        }
        return config
    }

    fun subscribeCloudConfig(
        cloudComponent: TangramConfigCtrl?,
        context: Context?,
        logger: AppLogger?
    ) {
        if (!initialized) {
            // Locks the class rather than the instance, so first-time setup of all instances is
            // serialized; the re-check stops a second caller from subscribing.
            synchronized(QuicConfigLogic::class.java) {
                if (initialized) {
                    return
                }
                loadConfig(context, logger)
                initialized = true
            }
            cloudComponent!!.create(QuicConfig::class.java).config.subscribe {
                try {
                    // The held value is updated on every push, even when there is no context to
                    // persist it to.
                    config = it
                    if (context != null) {
                        saveConfig(context, it, prefName)
                    }
                } catch (throwable: Exception) {
                    AppLogger.log(
                        logger = logger,
                        tag = logTag,
                        msg = CallbackHelper.appendExceptionMessage(
                            throwable,
                            StringBuilder("QuicConfigLogic:setCloudConfigCtrl")
                        ),
                        throwable = null
                    )
                }
            }
        }
    }



}
