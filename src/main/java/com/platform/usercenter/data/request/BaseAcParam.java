package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :只带签名字段的通用请求参数
 */
@Keep
public class BaseAcParam extends BaseRequestBean<BaseAcParam> {

    public BaseAcParam() {
        super.sign(this);
    }
}
