/*
 * Business outcome codes SUCCESS 0, FAIL 1 and CANCEL 3. LoginRegisterChainError compares its
 * bizErrorCode against them.
 */
package com.platform.account.sign.common.constant;

/**
 * @Description: 登录注册业务错误
 */
public enum LoginRegisterBizError {

    SUCCESS(0),

    FAIL(1),

    CANCEL(3);

    private final int code;

    LoginRegisterBizError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
