/*
 * Carries the values sent to close an account: the ticket and verification id, the scene id, a
 * secondary token, whether the ticket must be validated, a check type, and the find-phone ssoid
 * and error code.
 */
package com.platform.account.sign.logout.api.bean;

import androidx.annotation.Keep;

/**
 * @Description 注销请求请求值
 *
 */
@Keep
public class AcLogoutRequest {
    public int checkType;
    public String sceneId; // 安全验证场景ID (销户)
    public String secondaryToken;
    public String ticket;
    public String verificationId;
    public String findPhoneSsoid; // 查找手机ssoid
    public boolean needValidateTicket; // 是否需要验证ticket
    public String closeFindPhoneErrorCode; // 关闭查找手机返回的错误码

    /**
     * The argument order differs from the field order (ticket first, checkType sixth, the error
     * code last), so callers must match this signature by position.
     */
    public AcLogoutRequest(String ticket, String sceneId, String verificationId,
                           String secondaryToken, boolean needValidateTicket,
                           int checkType, String findPhoneSsoid, String closeFindPhoneErrorCode) {
        this.ticket = ticket;
        this.sceneId = sceneId;
        this.verificationId = verificationId;
        this.secondaryToken = secondaryToken;
        this.needValidateTicket = needValidateTicket;
        this.checkType = checkType;
        this.findPhoneSsoid = findPhoneSsoid;
        this.closeFindPhoneErrorCode = closeFindPhoneErrorCode;
    }

}
