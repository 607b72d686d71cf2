package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :校验锁屏密码绑定请求参数
 */
@Keep
public class CheckBindScreenPassParam extends BaseRequestBean<CheckBindScreenPassParam> {

    public CheckBindScreenPassParam() {
        super.sign(this);
    }
}
