package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :绑定锁屏密码请求参数
 */
@Keep
public class BindScreenPassParam extends BaseRequestBean<BindScreenPassParam> {

    public BindScreenPassParam() {
        super.sign(this);
    }
}
