/*
 * Request for the third-party login bind step. It sends whether to bind together with the process
 * token from the third-party flow, and signs itself after both are set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :第三方登录的绑定
 */
@Keep
public class ThirdAccountBindLoginParam extends BasePackageRequest<ThirdAccountBindLoginParam> {

    public boolean bindConfirm;
    public String processToken;

    /**
     * @param bindConfirm 是否绑定，绑定状态
     *                    false：不绑定
     *                    true：绑定
     * @param processToken 第三方认证返回的凭证
     *
     */
    public ThirdAccountBindLoginParam(boolean bindConfirm, String processToken) {
        this.bindConfirm = bindConfirm;
        this.processToken = processToken;
        super.sign(this);
    }
}
