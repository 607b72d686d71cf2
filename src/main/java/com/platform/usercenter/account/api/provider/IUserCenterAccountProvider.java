package com.platform.usercenter.account.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Account exit takes the token of the session to end.
 */
public interface IUserCenterAccountProvider extends IProvider {

    /**
     * 账号退出
     *
     * @param context 上下文
     * @param token   token
     */
    void exitAccount(Context context, String token);
}
