package com.heytap.okhttp.extension.gslbconfig

import android.annotation.SuppressLint
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.jalrovik.gslb.GslbConfig

/**
 * GSLB 云控逻辑：订阅 GSLB 配置并登记到 HeyCenter
 */
class GslbLogic {

    @Volatile
    private var initialized = false

    @JvmField
    var gslbEntities: List<GslbEntity>? = null

    @SuppressLint("CheckResult")
    fun initialize(configCtrl: TangramConfigCtrl, center: HeyCenter) {
        if (!initialized) {
            synchronized(this) {
                if (initialized) {
                    return
                }
                initialized = true
            }
            center.regComponent(GslbLogic::class.java, this)
            configCtrl.create(GslbConfig::class.java)
                .observe()
                .subscribe {
                    gslbEntities = it
                }
        }
    }
}
