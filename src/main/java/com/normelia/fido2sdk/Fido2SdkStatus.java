/*
 * Lists the SDK outcome codes, each a distinct number from 500 to 513, each paired with a message
 * template. getMessage() returns the raw template, while getMessage(values) fills the %1$s
 * placeholder through String.format.
 */
package com.normelia.fido2sdk;

public enum Fido2SdkStatus {
    /**
     * SDK内部运行错误
     */
    SDK_ERROR(500, "fido2sdk run error:%1$s"),

    /**
     * 本地客户端不支持
     */
    NO_SUPPORT(501, "not supported, because %1$s"),

    /**
     * 超时
     */
    TIMEOUT(502, "time out"),
    /**
     * 操作被取消
     */
    USER_CANCEL(503, "user cancel"),

    /**
     * 与FIDO2服务端通信不安全
     */
    NOT_SECURITY(504, "not security"),

    /**
     * 操作未成功转换FIDO操作请求
     */
    ERROR_REQUEST_CONVERT(505, "convert Fido2Request error:%1$s"),

    /**
     * 请求参数错误
     */
    ERROR_REQUEST_PARAMETER(506, "request parameter error:%1$s"),

    /**
     * 服务端验证失败
     */
    ERROR_RESPONSE_FIDO2(507, "fido2 response error:%1$s"),

    /**
     * 服务端验证成功，但解析FIDO响应失败
     */
    ERROR_RESPONSE_PARSE(508, "fido2 response parse error:%1$s"),

    /**
     * 重复注册
     */
    REPEAT_REGISTRATION(509, "Already registered, please do not register again."),

    /**
     * 尚未注册
     */
    NOT_REGISTERED(510, "Not yet registered, please register first."),

    /**
     * 凭证不存在（查询或删除不存在的凭证）
     */
    NOT_CREDENTIALS(511, "credentials not found"),

    /**
     * 验证类型不匹配
     */
    UV_MISMATCH(512, "user verification mismatch"),

    /**
     * 请稍后重试
     */
    AGAIN_LATER(513, "Please try again later");

    private final int code;
    private final String message;

    Fido2SdkStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Example: ERROR_REQUEST_PARAMETER.getMessage("bad id") gives "request parameter error:bad
     * id". Templates without a placeholder ignore extra values, and a placeholder with no value
     * makes String.format throw.
     */
    public String getMessage(Object... value) {
        return String.format(message, value);
    }
}
