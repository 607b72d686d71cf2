/*
 * Holds a Room query result in which the token columns sit flat in the row and the account comes
 * from a separate lookup; both parts are set once by the constructor and only read afterwards.
 */
package com.platform.usercenter.account.storage.table;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * A secondary token row together with the account it belongs to (secondary_token_tb.userId =
 * user_tb.ssoid), as SecondaryTokenDao loads it.
 */
@Keep
public class AccountAndSecondaryToken {

    @Embedded
    private final SecondaryTokenInfo secondaryTokenInfo;

    /**
     * Room fills this with the user_tb row whose ssoid equals this row's userId, or null when no
     * account has that ssoid.
     */
    @Relation(parentColumn = "userId", entityColumn = "ssoid")
    private final AccountInfo accountInfo;

    public AccountAndSecondaryToken(SecondaryTokenInfo secondaryTokenInfo, AccountInfo accountInfo) {
        this.secondaryTokenInfo = secondaryTokenInfo;
        this.accountInfo = accountInfo;
    }

    public SecondaryTokenInfo getSecondaryTokenInfo() {
        return secondaryTokenInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    @Override
    public String toString() {
        return "AccountAndSecondaryToken{secondaryTokenInfo=" + secondaryTokenInfo + ", accountInfo=" + accountInfo + '}';
    }
}
