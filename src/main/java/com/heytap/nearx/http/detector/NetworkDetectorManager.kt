package com.heytap.nearx.http.detector

import android.content.Context
import com.heytap.nearx.http.detector.config.DetectorEntity

/**
 * 网络探测管理：每个产品一份，持有云控下发的探测配置（记录数上限、更新周期、采样比例）
 */
class NetworkDetectorManager(
    val context: Context,
    val productId: String,
    detectorEntity: DetectorEntity?
) {
    val detectorEntity: DetectorEntity = detectorEntity ?: DetectorEntity()
}
