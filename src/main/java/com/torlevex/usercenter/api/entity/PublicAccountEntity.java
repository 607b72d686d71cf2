/*
 * Account record with public fields for identity, token, bound contacts, region, status and a
 * login flag. The constructors fill either nothing, the token alone, the login flag with token and
 * device id, or every field except isLogin. Fields a constructor does not take keep Java defaults
 * (null, false or 0). toString reports four fields and masks the token.
 */
package com.torlevex.usercenter.api.entity;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 账号实体类
 */
@Keep
public class PublicAccountEntity {
    public String accountName;

    public String token;
    /**
     * 账号唯一编码
     */
    public String ssoid;
    /**
     * 登录设备id
     */
    public String deviceId;
    /**
     * 用户头像URL 地址
     */
    public String avatarUrl;
    /**
     * 安全邮箱
     */
    public String boundEmail;
    /**
     * 安全手机号
     */
    public String boundPhone;
    /**
     * 国码
     */
    public String country;
    /**
     * 国家区号
     */
    public String countryCallingCode;
    /**
     * 帐号状态
     */
    public String status;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 用户性别
     */
    public String gender;
    /**
     * 是否需要修改自定义账号
     */
    public boolean userNameNeedModify;
    /**
     * token有效期
     */
    public long validTime;
    /**
     * json数据
     */
    public String jsonString;
    /**
     * 注册时间
     */
    public String registerTime;
    /**
     * 登录标志
     */
    public boolean isLogin;

    /**
     * Prints only the name, ssoid and device id; under the label authToken it shows only
     * whether a token is set, never its value.
     */
    @Override
    public String toString() {
        // The output starts with the label AccountEntity rather than the class name. An empty
        // token still prints *** because only null is tested.
        return "AccountEntity{" +
                "accountName='" + accountName + '\'' +
                ", authToken='" + (token == null ? "null" : "***") + '\'' +
                ", ssoid='" + ssoid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }


    /**
     * Leaves every field at its default; all fields are public, so they can be set afterwards.
     */
    public PublicAccountEntity() {

    }


    public PublicAccountEntity(String token) {
        this.token = token;
    }

    public PublicAccountEntity(boolean isLogin,String token, String deviceId) {
        this.isLogin = isLogin;
        this.token = token;
        this.deviceId = deviceId;
    }

    /**
     * Parameters follow the field declaration order minus isLogin, which stays false. Most are
     * String, so swapping two neighbouring arguments still compiles.
     */
    public PublicAccountEntity(String accountName, String token, String ssoid, String deviceId,
                               String avatarUrl, String boundEmail, String boundPhone, String country,
                               String countryCallingCode, String status, String userName, String gender,
                               boolean userNameNeedModify, long validTime, String jsonString, String registerTime) {
        this.accountName = accountName;
        this.token = token;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
        this.avatarUrl = avatarUrl;
        this.boundEmail = boundEmail;
        this.boundPhone = boundPhone;
        this.country = country;
        this.countryCallingCode = countryCallingCode;
        this.status = status;
        this.userName = userName;
        this.gender = gender;
        this.userNameNeedModify = userNameNeedModify;
        this.validTime = validTime;
        this.jsonString = jsonString;
        this.registerTime = registerTime;
    }
}
