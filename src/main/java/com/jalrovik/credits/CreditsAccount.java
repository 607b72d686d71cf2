package com.jalrovik.credits;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.jalrovik.app.AppContext;

/**
 * The signed-in account as the credits pages need it.
 */
public final class CreditsAccount {

    private static final CreditsAccount INSTANCE = new CreditsAccount();

    private CreditsAccount() {
    }

    public static CreditsAccount getInstance() {
        return INSTANCE;
    }

    /** Name of the signed-in account; "" when nobody is signed in. */
    public String getAccountName() {
        AccountEntity entity = AccountAgent.getAccountEntity(AppContext.context, "");
        return entity == null || entity.accountName == null ? "" : entity.accountName;
    }

    /** ssoid of the signed-in account; "" when nobody is signed in. */
    public String getUserId() {
        AccountEntity entity = AccountAgent.getAccountEntity(AppContext.context, "");
        return entity == null || entity.ssoid == null ? "" : entity.ssoid;
    }

    /** Token of the signed-in account; "" when nobody is signed in. */
    public String getToken() {
        String token = AccountAgent.getToken(AppContext.context, "");
        return token == null ? "" : token;
    }
}
