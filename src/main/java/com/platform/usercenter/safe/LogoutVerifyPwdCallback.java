/*
 * Subclasses Gson's TypeToken to keep the full generic type
 * AcApiResponse<LogoutAfterVerifyPwdBean.Response> at runtime, so that response can be
 * deserialized.
 */
package com.platform.usercenter.safe;

import com.google.gson.reflect.TypeToken;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * 保留注销校验密码接口返回值的泛型类型
 */
class LogoutVerifyPwdCallback extends TypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutVerifyPwdCallback() {
    }
}
