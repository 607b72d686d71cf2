/*
 * Contract for a login or register configuration source: getLoginRegisterConfig loads the config,
 * fillTitleInfo sets title texts on a given object, and isLogin tells the loader which endpoint to
 * call.
 */
package com.jalrovik.loginconfig2;

import android.app.Application;
import android.content.Context;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.GetLoginRegisterConfigData;

/**
 * 获取登录配置方式，本地、本地网络
 */
public interface LoginConfigSource {

    GetLoginRegisterConfigData getLoginRegisterConfig(Application context, LoginRegisterSourceInfo sourceInfo);
    void fillTitleInfo(Context context, AcLoginRegisterTitleInfo acLoginRegisterTitleInfo);

    boolean isLogin();
}
