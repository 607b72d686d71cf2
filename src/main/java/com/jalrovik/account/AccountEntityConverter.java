package com.jalrovik.account;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.torlevex.usercenter.api.entity.PublicAccountEntity;

/**
 * Turns the account SDK's signed-in account into the public account entity that other modules
 * receive.
 */
public final class AccountEntityConverter {

    private AccountEntityConverter() {
    }

    /**
     * Copies the login state, token and device id, and the user info fields when the account
     * carries user info.
     *
     * @return the entity; null for a null account
     */
    public static PublicAccountEntity convert(SignInAccount account) {
        if (account == null) {
            return null;
        }
        PublicAccountEntity entity = new PublicAccountEntity();
        entity.isLogin = account.isLogin;
        entity.token = account.token;
        entity.deviceId = account.deviceId;
        BasicUserInfo info = account.userInfo;
        if (info != null) {
            entity.accountName = info.accountName;
            entity.userName = info.userName;
            entity.ssoid = info.ssoid;
            entity.avatarUrl = info.avatarUrl;
            entity.boundEmail = info.boundEmail;
            entity.boundPhone = info.boundPhone;
            entity.country = info.country;
            entity.countryCallingCode = info.countryCallingCode;
            entity.status = info.status;
            entity.gender = info.gender;
            entity.userNameNeedModify = info.userNameNeedModify;
            entity.validTime = info.validTime;
            entity.registerTime = info.registerTime;
            entity.jsonString = info.jsonString;
        }
        return entity;
    }
}
