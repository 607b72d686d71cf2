package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :是否展示云服务引导请求参数
 */
@Keep
public class CloudShowGuideParam extends BaseRequestBean<CloudShowGuideParam> {

    public CloudShowGuideParam() {
        super.sign(this);
    }
}
