/*
 * Keeps a list of per-call timeout entries, first filled from a local SharedPreferences copy and
 * then replaced by whatever the remote config subscription delivers. refreshConfig does its
 * load-and-subscribe work once per instance, behind a double-checked volatile flag. loadData
 * parses the stored JSON array, and each remote result is written back to the same preferences
 * file so a later start can reload it. A failed subscription empties both the list and the stored
 * copy.
 */
package com.heytap.okhttp.extension.timeouts

import android.content.Context
import com.heytap.common.Logger as AppLogger
import com.jalrovik.config.CallTimeoutsConfig
import com.jalrovik.dialog.CallbackHelper.appendExceptionMessage
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import org.json.JSONArray
import org.json.JSONObject

/**
 * 管理单个 Call 超时时间配置
 */
class TimeoutsLogic {
    val tag = "TimeoutsLogic"

    /**
     * Volatile so the unsynchronized first check in refreshConfig sees the write made inside the
     * lock.
     */
    @Volatile
    private var configLoaded = false

    private val entities = ArrayList<TimeoutsEntity>()

    fun refreshConfig(tangramConfigCtrl: TangramConfigCtrl, config: HeyConfig?, logger: AppLogger) {
        if (configLoaded) {
            return
        }

        // The second check inside the lock stops two racing callers from both loading; only the
        // thread that sets the flag goes on to subscribe.
        synchronized(this) {
            if (configLoaded) {
                return
            }
            loadData(config?.context, logger)
            // The flag is set even when loadData found nothing or failed, so later calls never
            // retry.
            configLoaded = true
        }

        tangramConfigCtrl.create(CallTimeoutsConfig::class.java).getConfigs()
            .subscribe(
                { list ->
                    entities.clear()
                    entities.addAll(list)
                    groupEntities(entities)
                    val context = config?.context
                    if (context != null) {
                        val spf = context.getSharedPreferences("CallTimeoutsConfig", Context.MODE_PRIVATE)
                        // An empty remote list clears the file rather than storing an empty value.
                        if (entities.isNotEmpty()) {
                            spf.edit().apply {
                                // loadData later parses this stored text with JSONArray.
                                val str = entities.toString()
                                putString("CallTimeoutsConfig", str) // 保持与远程配置的内容一致
                            }.commit()
                        } else {
                            spf.edit().apply { clear() }.commit()
                        }
                    }
                },
                {
                    entities.clear()
                    val context = config?.context
                    if (context != null) {
                        val spf = context.getSharedPreferences("CallTimeoutsConfig", Context.MODE_PRIVATE)
                        spf.edit().apply { clear() }.commit()
                    }
                }
            )

    }

    private fun loadData(context: Context?, logger: AppLogger) {
        //加载本地配置
        if (context != null && entities.isEmpty()) {
            val spf = context.getSharedPreferences("CallTimeoutsConfig", Context.MODE_PRIVATE)
            val value = spf.getString("CallTimeoutsConfig", "")
            // The "" default makes a missing key skip parsing.
            if (!value.isNullOrEmpty()) {
                try {
                    val array = JSONArray(value)
                    val length = array.length()
                    entities.clear()
                    for(i in 0 until length) {
                        // An element that is not a JSONObject, or a parse error, lands in the
                        // catch, which logs and keeps the entries added before it.
                        val entity = TimeoutsEntity.json2Entry(array[i] as JSONObject)
                        entities.add(entity)
                    }
                    groupEntities(entities)
                } catch (e: Exception) {
                    logger.e(tag, appendExceptionMessage(e, StringBuilder("TimeoutsLogic::loadData")))
                }
            }
        }
    }

    companion object {
        private fun groupEntities(entities: List<TimeoutsEntity>) {
            // 按 name_protocol 分组
            val map = entities.groupBy { "${it.name}_${it.protocol}" }
        }
    }
}
