package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.b;
import com.jalrovik.gg.a_2;
import com.jalrovik.ux.o;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpgradeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

/**
 * The interface-level CoreResponse value fits all four methods, since each returns CoreResponse.
 */
@b(response = CoreResponse.class)
public interface UpgradeApi {
    /**
     * 升级登录-发送校验码
     */
    @o("api/upgrade/send-upgrade-validate-code")
    LiveData<a_2<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> sendUpgradeValidateCode(@com.jalrovik.ux.a_2 SendVerifyCodeLoginBean.Request params);

    /**
     * 升级登录-账号身份校验-验证校验码
     */
    @o("api/upgrade/verify-upgrade-validate-code")
    LiveData<a_2<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> verifyUpgradeValidateCode(@com.jalrovik.ux.a_2 VerifyUpgradeValidateCodeBean.Request params);

    /**
     * 升级登录-账号身份校验-验证密码
     */
    @o("api/upgrade/verify-upgrade-password")
    LiveData<a_2<CoreResponse<VerifyUpgradePasswordBean.Response>>> verifyUpgradePassword(@com.jalrovik.ux.a_2 VerifyUpgradePasswordBean.Request params);

    /**
     * 升级登录
     */
    @o("api/v8.8/login")
    LiveData<a_2<CoreResponse<UserInfo>>> upgradeLogin(@com.jalrovik.ux.a_2 UpgradeLoginBean.Request request);
}
