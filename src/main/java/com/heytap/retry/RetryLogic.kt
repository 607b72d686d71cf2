/*
 * Picks a per-host retry count from a list that a cloud-config subscription keeps replacing;
 * setCloudConfigCtrl subscribes once, and isRetry returns 0 until the first update arrives.
 */
package com.heytap.retry

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.okhttp.extension.retry.RetryEntity

class RetryLogic {

    /**
     * Null until the subscription first emits; each emission replaces it whole.
     */
    private var list: List<RetryEntity>? = null

    /**
     * 未命中配置时返回0
     * 异常时返回1:不需要重试
     * 正常时返回2或者实际需要重试的次数
     */
    fun isRetry(host: String): Int {
        list?.let {
            it.forEach { entity ->
                if (entity.retryUrl == host) {
                    return try {
                        // Clamped to 0..2, so 5 gives 2 and -3 gives 0; a value toInt rejects
                        // yields 1.
                        entity.retryCount.toInt().let {
                            when {
                                it < 0 -> 0
                                it > 2 -> 2
                                else -> it
                            }
                        }
                    }catch (e: Exception){
                        1
                    }
                }
            }
            return 0
        }
        return 0
    }

    @Volatile
    private var hasInit = false
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl) {
        if (!hasInit){
            synchronized(this){
                // Rechecked under the lock so two racing callers cannot both subscribe.
                if (hasInit){
                    return
                }
                hasInit = true
            }
            cloudConfigCtrl.create(RetryUpdate::class.java)
                    .getUrlOb().subscribe {
                        list = it
                    }
        }
    }


}
