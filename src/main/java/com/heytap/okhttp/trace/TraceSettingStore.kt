package com.heytap.okhttp.trace

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.jalrovik.zi.SampleRatioProvider

/**
 * 调用链追踪的云控设置：保存云控下发的采样比例（百分比，0 表示不采样）
 */
class TraceSettingStore(private val logger: Logger?) {

    @Volatile
    var sampleRatio: Int = 0
        private set

    /**
     * 订阅云控中的采样比例，每次下发后更新
     */
    fun initialize(configCtrl: TangramConfigCtrl) {
        configCtrl.create(SampleRatioProvider::class.java).observeSampleRatio().subscribe { entity ->
            sampleRatio = entity.sampleRatio.coerceIn(0, 100)
            logger?.d(TAG, "trace sample ratio updated: $sampleRatio")
        }
    }

    companion object {
        private const val TAG = "TraceSetting"
    }
}
