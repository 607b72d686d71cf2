package com.platform.usercenter.safe;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

/**
 * 保留注销校验密码接口返回值的泛型类型
 */
class LogoutVerifyPwdCallback extends TypeTokenBase<AcApiResponse<LogoutAfterVerifyPwdBean.Response>> {
    public LogoutVerifyPwdCallback() {
    }
}
