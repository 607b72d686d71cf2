/*
 * 7000 ms BaseTimer for FindPhoneLogoutControl. On timeout it logs, uploads a timeout connect
 * event, and reports logout failure, which reaches the listener only if the logout request is
 * still pending.
 */
package com.jalrovik.account;

import com.jalrovik.log.Logger2;
import com.jalrovik.timer.BaseTimer;

public final class LogoutTimeoutTimer extends BaseTimer {
    public final FindPhoneLogoutControl control;

    public LogoutTimeoutTimer(FindPhoneLogoutControl control) {
        super(7000L, 7000L);
        this.control = control;
    }

    @Override
    public void onTimeout() {
        Logger2.d("FindPhoneLogoutControl：timeout remove TYPE_REQUEST_REQUEST_LOGOUT");
        FindPhoneLogoutControl.logWith(control, "等待查找手机关闭超时，最长等待时间为7S");
        FindPhoneLogoutControl.reportConnectEvent("timeout", "");
        control.notifyLogoutResult(false);
    }
}
