package com.platform.usercenter.data;

/**
 * Description for this class: 登录异常时的返回
 *
 */

public class LoginErrorData {

    /**
     * 重定向类型
     */
    public String redirectType;
    /**
     * 重定向地址
     */
    public String redirectUrl;

    /**
     * 验证码资源
     */
    public String captchaHtml;

    /**
     * 账号冻结时的解冻页地址与提示文案
     */
    public String linkUrl;
    public String content;

}
