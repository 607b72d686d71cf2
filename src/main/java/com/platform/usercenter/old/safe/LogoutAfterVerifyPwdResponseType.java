/*
 * A TypeToken subclass that keeps the full generic type of the logout-after-verify response, so
 * Gson can parse JSON into it.
 */
package com.platform.usercenter.old.safe;

import com.google.gson.reflect.TypeToken;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

class LogoutAfterVerifyPwdResponseType extends TypeToken<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutAfterVerifyPwdResponseType() {
    }
}
