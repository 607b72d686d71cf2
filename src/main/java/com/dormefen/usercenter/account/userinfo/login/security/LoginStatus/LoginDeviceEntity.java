/*
 * Describes one logged-in device. Its string fields default to empty strings, area defaults to a
 * fixed place name, and showTimeClient is derived from loginTime on request.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import com.platform.usercenter.basic.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class LoginDeviceEntity {

    public boolean isOldDevice;
    public String area = "广东省深圳市"; //地区
    public boolean localDevice;
    public String deviceName = "";
    public String deviceType = "";
    public String encryptToken = "";

    public String loginPackage = "";
    public long loginTime; //登录时间戳
    public String showTimeClient = ""; //格式化后的登录时间
    /**
     * 将登录时间戳格式化为展示时间
     */
    public void dealLoginTime(){
        // Uses the default time zone and must be called again after loginTime changes; for
        // example, loginTime 0 gives 1970-01-01 00:00:00 when the zone is UTC.
        showTimeClient =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loginTime));

    }
    public LoginDeviceEntity(){

    }
}
