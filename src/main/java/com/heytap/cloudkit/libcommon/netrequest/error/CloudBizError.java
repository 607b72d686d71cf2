/*
 * Enumerates error outcomes, each constant carrying a fixed integer code that getByCode maps back
 * to a constant.
 */
package com.heytap.cloudkit.libcommon.netrequest.error;

import androidx.annotation.Keep;

@Keep
public enum CloudBizError {
    //成功
    SUCCESS(0),
    //失败
    FAIL(1),
    //网络异常
    NETWORK(2),
    //手动暂停
    MANUAL_STOP(3),
    //限制暂停
    LIMIT_STOP(4),
    //内存不足暂停
    NO_LOCAL_SPACE(5),
    //云空间不足暂停
    EXCEED_LIMIT(6),
    //处于运行状态不允许此操作
    ALREADY_RUNNING(7),
    //参数错误
    INVALID_PARAM(8),
    //云开关不支持
    SWITCH_NOT_SUPPORT(9),
    //本地服务绑定失败
    BIND_SERVICE(10),
    //本地服务请求失败
    CALL_SERVICE(11),
    //本地文件不存在
    NO_FIND_LOCAL_FILE(12),
    //云同步正在上传或者下载这个文件
    REPEAT_FILE_TRANSFER(13),
    //服务端临时故障
    SERVER_SHUTDOWN(15),
    //老版本云空间禁用
    OLD_CLOUD_APP_DISABLE(16),
    //云空间未初始化完成
    CLOUD_NOT_INIT_COMPLETE(17);

    private final int code;

    CloudBizError(int code) {
        this.code = code;
    }

    /**
     * Linear search over all constants; a code no constant holds, such as 14 or -1, falls back to
     * FAIL rather than null, so callers always get a constant.
     */
    public static CloudBizError getByCode(int code) {
        for (CloudBizError bizError : CloudBizError.values()) {
            if (bizError.getCode() == code) {
                return bizError;
            }
        }
        return FAIL;
    }

    public int getCode() {
        return code;
    }
}
