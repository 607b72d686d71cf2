/*
 * Holds the push type codes matched against a message's pushType. The AcPushType annotation groups
 * them so that lint can check that annotated String values use one of these constants.
 */
package com.platform.account.push.beans;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The constants are plain strings and the annotation has source retention. The check therefore
 * exists only at build time and nothing enforces it at runtime.
 */
public class PushTypeConstant {
    //登录设备校验
    public static final String VALIDATE_DEVICE_CODE = "VALIDATE_DEVICE";
    //信任设备
    public static final String TRUSTED_DEVICE_CODE = "TRUSTED_DEVICE_CODE";
    //账号异常告警
    public static final String ACCOUNT_UNUSUAL = "ACCOUNT_UNUSUAL";
    //账号注销
    public static final String ACCOUNT_CANCEL = "ACCOUNT_CANCEL";
    //通知
    public static final String TYPE_NOTIFY = "NOTIFY";
    //消息盒子
    public static final String MESSAGE_BOX = "MESSAGEBOX";
    //请求上传日志
    public static final String HLOG_UPLOAD = "HLOG_UPLOAD";
    //用户信息变化推送
    public static final String USER_INFO_CHANGE = "USER_INFO_CHANGE_NOTIFY";
    /**
     * This code is listed in AcPushType like the others. A new code must be added to that value
     * list too, or annotated uses of it get flagged.
     */
    public static final String MESSAGE_WITHDRAW = "MESSAGE_WITHDRAW";

    /**
     * open = false means a value is exactly one of these codes, never another string.
     */
    @StringDef(
            open = false,
            value = {
                    VALIDATE_DEVICE_CODE,
                    TRUSTED_DEVICE_CODE,
                    ACCOUNT_UNUSUAL,
                    ACCOUNT_CANCEL,
                    TYPE_NOTIFY,
                    MESSAGE_BOX,
                    HLOG_UPLOAD,
                    USER_INFO_CHANGE,
                    MESSAGE_WITHDRAW
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public  @interface AcPushType {

    }
}
