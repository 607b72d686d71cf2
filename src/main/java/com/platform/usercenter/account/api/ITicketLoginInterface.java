package com.platform.usercenter.account.api;

import com.jalrovik.callback.VerifyCallback;

/**
 * Description : 提供免密登录相关能力
 */
public interface ITicketLoginInterface {
    /**
     * 账户中心免密登录
     *
     * @param callback 回调
     */
    void ticketLogin(VerifyCallback<Boolean> callback);

    /**
     * 请求ticket并保存
     *
     * @param isLogin 是否已登录
     */
    void requestAndSaveTicket(boolean isLogin);

    /**
     * 删除账户中心免密ticket
     */
    void deleteTicket();
}
