package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :三方注册校验验证码请求参数
 */
@Keep
public class CheckCodeBindParam extends BaseRequestBean<CheckCodeBindParam> {

    public CheckCodeBindParam() {
        super.sign(this);
    }
}
