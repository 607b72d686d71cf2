package com.platform.account.verify.verifysystembasic.biometric

import androidx.annotation.Keep

/**
 * 生物识别的结果枚举
 */
@Keep
enum class BiometricResult {
    /**
     * 硬件环境符合条件
     */
    SUPPORT_BIOMETRIC,

    /**
     * 设备未录入生物识别信息
     */
    BIOMETRIC_ERROR_NONE_ENROLLED,

    /**
     * 设备不满足弹出指纹验证框的硬件条件
     */
    BIOMETRIC_ERROR_NO_SUPPORT,

    /**
     * 生物识别校验成功
     */
    BIOMETRIC_AUTH_SUCCESS,

    /**
     * 生物识别校验失败
     */
    BIOMETRIC_AUTH_FAIL,

    /**
     * 取消生物识别校验
     */
    BIOMETRIC_AUTH_CANCEL,

    /**
     * 生物识别修改
     */
    BIOMETRIC_INFO_CHANGE,

    /**
     * 生物识别没有修改
     */
    BIOMETRIC_INFO_NO_CHANGE;
}
