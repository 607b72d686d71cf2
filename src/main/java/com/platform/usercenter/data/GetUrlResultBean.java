package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * The business page url the server returns for a url key (queryBusinessUrl), and the type of the
 * page it leads to (bindMobile, realNameBasic, childAccount...).
 */
@Keep
public class GetUrlResultBean {

    /* 服务端返回的业务URL */
    private String requestUrl;
    private String type;

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getType() {
        return type;
    }
}
