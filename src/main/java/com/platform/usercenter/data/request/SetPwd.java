package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :设置密码请求参数
 */
@Keep
public class SetPwd extends BaseRequestBean<SetPwd> {
    private String userToken;
    private String password;

    public SetPwd() {
        super.sign(this);
    }

    public SetPwd(String userToken, String password) {
        this.userToken = userToken;
        this.password = password;
        super.sign(this);
    }
}
