package com.platform.usercenter.old;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * 用于解析带泛型的响应类型
 */
class ResponseTypeToken extends TypeTokenBase<CommonResponse<LogoutVerifyPwdProtocol.LogoutVerifyPwdResult>> {
    public ResponseTypeToken() {
    }
}
