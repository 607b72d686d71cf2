/*
 * Holds the data returned by a successful account validation: account name, verification id and
 * URL, registration flag, account status, self-unfreeze link, a secondary allocation flag and a
 * ticket. The getters for account name, verification id and unfreeze link turn null into an empty
 * string, while the other getters return fields as stored. Only the ticket can be changed after
 * the object exists.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * @Description 账号校验---接口请求成功返回的数据结构
 */
@Keep
public class LoginRegisterValidData {
    private String accountName;             //  过滤后的用户名
    private String verificationId;
    private String verificationUrl;

    private boolean registered;                   //是否已被注册
    private String accountStatus;                 //用户账号状态
    private String selfUnfreezeLinkUrl;       //自助解冻地址
    private boolean secondaryAllocation;
    private String ticket;//账号密码登录提交票号

    public String getAccountName() {
        return accountName == null ? "" : accountName;
    }

    public String getAccountStatus() {
        // Can return null, unlike getAccountName.
        return accountStatus;
    }

    public String getSelfUnfreezeLinkUrl() {
        return selfUnfreezeLinkUrl == null ? "" : selfUnfreezeLinkUrl;
    }
    public String getTicket() {
        return ticket;
    }

    public String getVerificationId() {
        return verificationId == null ? "" : verificationId;
    }

    public String getVerificationUrl() {
        // Can return null, unlike getVerificationId.
        return verificationUrl;
    }

    public boolean isRegistered() {
        return registered;
    }

    public boolean isSecondaryAllocation() {
        return secondaryAllocation;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
