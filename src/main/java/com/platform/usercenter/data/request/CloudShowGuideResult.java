package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 是否展示云启动卡片: the status the server answers for the cloud boot guide.
 */
@Keep
public class CloudShowGuideResult {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "CloudShowGuideResult{status='" + status + "'}";
    }
}
