/*
 * Wraps a server login record with client-side display data: an app icon, a display name and a
 * red-dot flag.
 */
package com.dormefen.usercenter.account.userinfo.login.security.LoginStatus;

import android.graphics.drawable.Drawable;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 客户端封装的登陆记录对象
 */
@Keep
public class ClientLoginRecordEntity {
    public LoginRecordEntity loginRecordEntity; //登陆记录
    public Drawable appIcon; //app图标
    public String showName; //显示的名字
    public boolean isShowRedDot; //是否显示红点
}
