/*
 * Plain holder for a total count plus a device name and description.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LoginOldDeviceEntity {
    public int total;
    public String deviceName;
    public String deviceDesc;
}
