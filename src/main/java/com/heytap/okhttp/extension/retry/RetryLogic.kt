/*
 * Keeps the latest list of retry entries pushed by the config controller, and subscribes only once
 * per instance.
 */
package com.heytap.okhttp.extension.retry

import android.annotation.SuppressLint
import com.jalrovik.retry.RetryUrlConfig
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

/**
 *
 *    故障转移重试逻辑
 */
class RetryLogic {


    @Volatile
    private var initialized = false


    @JvmField
    var retryEntities: List<RetryEntity>? = null


    /**
     *  全局配置
     */
    @SuppressLint("CheckResult")
    fun setCloudConfigCtrl(configCtrl: TangramConfigCtrl) {
        // Double-checked under the instance lock so only the first call subscribes; later calls,
        // even with another controller, do nothing.
        if (!initialized) {
            synchronized(this) {
                if (initialized) {
                    return
                }
                // 只彻底生效一次
                initialized = true
            }
            configCtrl.create(RetryUrlConfig::class.java)
                    .observe()
                    .subscribe {
                        retryEntities = it
                    }
        }
    }


}
