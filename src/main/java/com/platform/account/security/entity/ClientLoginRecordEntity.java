/*
 * Client-side view of one login record: the server entity plus the name, icon and red-dot flag
 * resolved for display.
 */
package com.platform.account.security.entity;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;

/**
 * 功能：我的登录管理客户端信息
 *
 **/
@Keep
public class ClientLoginRecordEntity {

    public String showName;
    public Drawable appIcon;
    public boolean isShowRedDot;

    public LoginRecordEntity loginRecordEntity;

}
