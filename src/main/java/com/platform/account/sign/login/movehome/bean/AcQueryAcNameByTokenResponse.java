/*
 * Response holding the user name and avatar URL returned for a token query.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByTokenResponse {
    public String userName;
    public String avatarUrl;
}
