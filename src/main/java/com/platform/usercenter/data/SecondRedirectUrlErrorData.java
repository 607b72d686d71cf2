/*
 * Flat holder for following a second redirect. It stores the target URL and type, account details
 * to display, web-view verification fields, and separate process tokens for the validate, login
 * and register flows.
 */
package com.platform.usercenter.data;

public class SecondRedirectUrlErrorData {

    public String redirectUrl;
    public String redirectType;

    //验证系统额外信息
    public String registerTime;//注册时间
    public String userName;//用户name
    public String avatarUrl;//用户头像
    public String accountName;//账号名称

    //webView验证
    public String linkUrl;//链接地址
    public String content;//显示内容
    public String processToken;//webView验证的processToken

    //验证系统
    public String validateSystemProcessToken;
    /**
     * The login and register process tokens are separate fields, so a reader must pick the one
     * that matches its own flow.
     */
    public String loginProcessToken;
    public String registerProcessToken;
    public String captchaHtml;//验证码页面


}
