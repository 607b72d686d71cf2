/*
 * Holds an app key, the creation time and a digest computed from them when the object is built.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.util.DigestUtil;
import com.jalrovik.util.SignUtil;

public class JsDomainsParam {

    private final String appKey = "usercenter";
    private final long timestamp = System.currentTimeMillis();
    /**
     * Declaration order matters: appKey and timestamp are initialized before this digest reads
     * them.
     */
    @SignExclude
    private final String sign = DigestUtil.digest(SignUtil.buildSignString(this));

}
