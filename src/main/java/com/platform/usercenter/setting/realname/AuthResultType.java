package com.platform.usercenter.setting.realname;

/**
 * 实名认证、认证信息解绑结果
 */
public enum AuthResultType {
    /**
     * 实名认证成功
     */
    AUTH_SUCCESS,
    /**
     * 实名认证失败
     */
    AUTH_FAIL,
    /**
     * 解绑实名认证信息成功
     */
    REMOVE_AUTH_INFO_SUCCESS,
    /**
     * 由开发者解绑实名认证信息失败
     */
    REMOVE_AUTH_INFO_FAIL_DEVELOPER,
    /**
     * 由于未绑定手机号，解绑失败
     */
    REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE
}
