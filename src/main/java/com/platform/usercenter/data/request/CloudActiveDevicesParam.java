package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :云服务活跃设备请求参数
 */
@Keep
public class CloudActiveDevicesParam extends BaseRequestBean<CloudActiveDevicesParam> {

    public CloudActiveDevicesParam() {
        super.sign(this);
    }
}
