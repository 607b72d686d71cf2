package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :云服务状态
 */
@Keep
public class CloudServiceStatusResponse {

    @Keep
    public static class StatusRequest extends BaseRequestBean<StatusRequest> {

        public StatusRequest() {
            super.sign(this);
        }
    }
}
