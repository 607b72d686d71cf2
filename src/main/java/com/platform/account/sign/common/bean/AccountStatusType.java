/*
 * Account status values whose string equals the constant's own name, so getAccountStatus returns
 * the same text as name().
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

/**
 * 账号状态枚举
 */
@Keep
public enum AccountStatusType {
    OK("OK"),
    LOCKED("LOCKED"),
    FREE_PWD("FREE_PWD"),
    DELETED("DELETED"),
    AUDITING("AUDITING"),
    VISITOR_LOCKED("VISITOR_LOCKED"),
    PURE_VISITOR("PURE_VISITOR"),
    THIRDPARTY_OK("THIRDPARTY_OK"),
    OLDLOCK("OLDLOCK"),
    DENIED("DENIED"),
    SELF_FREEZE("SELF_FREEZE");

    private final String accountStatus;

    AccountStatusType(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}
