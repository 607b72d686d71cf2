/*
 * Plain holder for account details, filled from the default-account JSON, with authToken assigned
 * afterwards.
 */
package com.calrario.usercenter.webview.account;

import androidx.annotation.Keep;

@Keep
@Deprecated
public class UcAccountEntity {
    public String accountName;
    public String showUserName;
    public String ssoid;
    public String avatar;
    public String country;
    public String deviceId;
    public String authToken;
}
