package com.jalrovik.cloudaccount;

import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.family.BootGuideLoader;
import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;

/**
 * 具体实现接口
 */
public interface CloudAccountAgent {

    /**
     * Token 过期，刷新 Token
     *
     * @param result 结果
     */
    void refreshToken(final RefreshTokenResult result);

    /**
     * 获取登陆账户信息
     *
     * @param loader 回调接口
     */
    void getSignInAccount(final BootGuideLoader loader);

    /**
     * 登出返回
     *
     * @param removeData 是否需要清除本地数据
     * @return 执行结果
     */
    LogoutDeleteDataResult logout(final boolean removeData);
}
