/*
 * sendValidCode starts a send, and the result arrives later through the SingleLiveEvent returned
 * by getSendResult; in the implementation shown, the boolean ties the send to the resend
 * countdown.
 */
package com.jalrovik.login.sendcode;

import com.platform.account.sign.util.SingleLiveEvent;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * 账户发送验证码
 */
public interface SendValidCodeVM {

    SingleLiveEvent<SendValidCodeRequestResult> getSendResult();

    void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean bean, boolean sendValidCode);

}
