/*
 * ARouter provider contract for pushing a login-state change with a context and for binding an
 * account by token.
 */
package com.platform.usercenter.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 账号中心 新登录疲劳的注册和登录
 *
 */

public interface IDiffAccountProvider extends IProvider {

    void notifyLoginState(Context context, boolean needLogin);

    /**
     * 绑定公共账号 成功后 要刷新界面
     *
     * @param token
     */
    void bindAccount(String token);

}
