/*
 * Start parameters for the send-code chain, adding the code type and a countdown flag to the
 * shared login and registration parameters. Only the five-argument constructor sets the code type;
 * the other two leave it null, so getSendValidCodeType must be null-checked when they are used.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

@Keep
public class SendValidCodeStartParam extends LoginRegisterStartParam {

    /**
     * 发送验证码类型，参见：@SendValidCodeType
     */
    private SendValidCodeType mSendValidCodeType;

    /**
     * 是否需要倒计时
     */
    private boolean mNeedCountDown = true;

    /**
     * Passes through to the parent, which fills the validation type with an empty string.
     */
    public SendValidCodeStartParam(boolean isLogin, LoginRegisterSourceInfo loginRegisterSourceInfo, String loginRegisterTypeId) {
        super(isLogin, loginRegisterSourceInfo, loginRegisterTypeId);
    }

    public SendValidCodeStartParam(boolean isLogin, LoginRegisterSourceInfo loginRegisterSourceInfo, String loginRegisterTypeId, String validType) {
        super(isLogin, loginRegisterSourceInfo, loginRegisterTypeId, validType);
    }

    public SendValidCodeStartParam(boolean isLogin, LoginRegisterSourceInfo loginRegisterSourceInfo, String loginRegisterTypeId, String validType, SendValidCodeType sendValidCodeType) {
        super(isLogin, loginRegisterSourceInfo, loginRegisterTypeId, validType);
        mSendValidCodeType = sendValidCodeType;
    }

    public SendValidCodeType getSendValidCodeType() {
        return mSendValidCodeType;
    }

    /**
     * Returns true unless setNeedCountDown(false) has been called, since the field starts as true.
     */
    public boolean isNeedCountDown() {
        return mNeedCountDown;
    }

    public void setNeedCountDown(boolean needCountDown) {
        mNeedCountDown = needCountDown;
    }
}
