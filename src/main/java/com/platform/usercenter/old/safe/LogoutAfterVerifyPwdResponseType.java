package com.platform.usercenter.old.safe;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * Keeps the generic type AcApiResponse<LogoutAfterVerifyPwdBean.Response> for JSON parsing at run
 * time.
 */
class LogoutAfterVerifyPwdResponseType extends TypeTokenBase<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutAfterVerifyPwdResponseType() {
    }
}
