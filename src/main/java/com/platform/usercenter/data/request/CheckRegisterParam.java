package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :三方登录校验是否已注册请求参数
 */
@Keep
public class CheckRegisterParam extends BaseRequestBean<CheckRegisterParam> {

    public CheckRegisterParam() {
        super.sign(this);
    }
}
