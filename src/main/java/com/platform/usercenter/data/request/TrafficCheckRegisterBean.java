package com.platform.usercenter.data.request;

/**
 * Description : 账号是否注册成功
 */
public class TrafficCheckRegisterBean extends BaseRequestBean<TrafficCheckRegisterBean> {
    private final String account; //账户
    private final String countryCallingCode;  //地区码
    private final String captchaCode; //验证码
    private final String thirdPartyProcessToken; //第三方流转码：用于第三方绑定流程

    /**
     * 验证账号 验证码
     *
     * @param account            账号
     * @param countryCallingCode 地区码
     * @param captchaCode        验证码
     */
    public TrafficCheckRegisterBean(String account, String countryCallingCode, String captchaCode) {
        this(account, countryCallingCode, captchaCode, null);
    }

    /**
     * 验证账号 验证码
     *
     * @param account               账号
     * @param countryCallingCode    地区码
     * @param captchaCode           验证码
     * @param thirdPartyProcessToken 第三方流转码
     */
    public TrafficCheckRegisterBean(String account, String countryCallingCode,
                                    String captchaCode, String thirdPartyProcessToken) {
        this.account = account;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode = captchaCode;
        this.thirdPartyProcessToken = thirdPartyProcessToken;
        super.sign(this);
    }
}
