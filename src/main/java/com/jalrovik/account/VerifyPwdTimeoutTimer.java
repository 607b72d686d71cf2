/*
 * 5000 ms BaseTimer started after the verify request is sent. On timeout it reports canLogout as
 * true, but only if that request is still pending.
 */
package com.jalrovik.account;

import com.jalrovik.log.Logger2;
import com.jalrovik.timer.BaseTimer;

public final class VerifyPwdTimeoutTimer extends BaseTimer {
    public final FindPhoneLogoutControl control;

    public VerifyPwdTimeoutTimer(FindPhoneLogoutControl control) {
        super(5000L, 5000L);
        this.control = control;
    }

    @Override
    public void onTimeout() {
        Logger2.d("FindPhoneLogoutControl: timeout remove = TYPE_REQUEST_IS_NEED_VERIFY_PWD");
        FindPhoneLogoutControl.logWith(control,
                "等待查找手机是否打开超时，最长等待时间为5S");
        control.notifyVerifyPwdResult(true);
    }
}
