/*
 * Captures the full generic type CommonResponse<LogoutVerifyPwdResult>, so Gson can bind the data
 * field to LogoutVerifyPwdResult.
 */
package com.platform.usercenter.old;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * 用于解析带泛型的响应类型
 */
class ResponseTypeToken extends TypeToken<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {
    public ResponseTypeToken() {
    }
}
