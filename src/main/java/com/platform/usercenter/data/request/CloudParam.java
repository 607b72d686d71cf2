package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :云服务隐私授权状态请求参数
 */
@Keep
public class CloudParam extends BaseRequestBean<CloudParam> {

    public CloudParam() {
        super.sign(this);
    }
}
