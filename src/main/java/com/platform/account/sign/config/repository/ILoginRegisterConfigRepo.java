/*
 * Contract for a login or register config source: loadLoginConfig returns the UI configuration for
 * a source, isLogin tells which flow it serves, and setLocalTitleDescText writes local title texts
 * into a title object.
 */
package com.platform.account.sign.config.repository;

import android.app.Application;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;

public interface ILoginRegisterConfigRepo {

    /**
     * 获取登录注册标题等UI配置信息
     */
    GetLoginRegisterConfigData loadLoginConfig(Application application, LoginRegisterSourceInfo sourceInfo);

    boolean isLogin();

    void setLocalTitleDescText(AcLoginRegisterTitleInfo loginRegisterTitleInfo);
}
