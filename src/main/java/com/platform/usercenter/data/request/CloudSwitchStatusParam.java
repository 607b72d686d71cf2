package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :云服务开关状态请求参数
 */
@Keep
public class CloudSwitchStatusParam extends BaseRequestBean<CloudSwitchStatusParam> {

    public CloudSwitchStatusParam() {
        super.sign(this);
    }
}
