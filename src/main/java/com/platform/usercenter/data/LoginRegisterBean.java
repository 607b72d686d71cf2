/*
 * Immutable pair of a type string and a UserInfo, both fixed at construction.
 */
package com.platform.usercenter.data;

/**
 * 直接登录页账号密码登录成功后数据
 */
public class LoginRegisterBean {
    public final String mType;
    public final UserInfo mUserInfo;

    public LoginRegisterBean(String type, UserInfo userInfo) {
        mType = type;
        mUserInfo = userInfo;
    }

}
