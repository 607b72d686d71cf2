/*
 * Converts a sign-in result into the public account entity. A logged-in result with user info
 * fills every profile field. Any other result keeps only the login flag, token and device id, and
 * a null result gives null.
 */
package com.platform.usercenter.account.support.account.glue;

import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.platform.usercenter.account.api.entity.entity.PublicAccountEntity;

public class AccountEntityTransform {


    public static PublicAccountEntity parseSignInAccount2Entity(SignInAccount signInAccount) {
        if (signInAccount == null) {
            return null;
        }
        BasicUserInfo uAccountInfo = signInAccount.userInfo;
        // A logged-in result without userInfo takes the short form, so callers cannot count on
        // profile fields being set whenever isLogin is true.
        if (signInAccount.isLogin && uAccountInfo != null) {
            PublicAccountEntity publicAccountEntity = new PublicAccountEntity(uAccountInfo.accountName,
                    signInAccount.token, uAccountInfo.ssoid, signInAccount.deviceId, uAccountInfo.avatarUrl,
                    uAccountInfo.boundEmail, uAccountInfo.boundPhone, uAccountInfo.country, uAccountInfo.countryCallingCode,
                    uAccountInfo.status, uAccountInfo.userName, uAccountInfo.gender, uAccountInfo.userNameNeedModify,
                    uAccountInfo.validTime, uAccountInfo.jsonString, uAccountInfo.registerTime
            );
            // The long constructor takes no login flag, so it is copied here after construction.
            publicAccountEntity.isLogin = signInAccount.isLogin;
            return publicAccountEntity;
        } else {
            return new PublicAccountEntity(signInAccount.isLogin, signInAccount.token, signInAccount.deviceId);
        }
    }
}
