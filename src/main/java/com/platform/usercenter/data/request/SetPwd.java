package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :设置密码请求参数
 */
@Keep
public class SetPwd extends BaseRequestBean<SetPwd> {

    public SetPwd() {
        super.sign(this);
    }
}
