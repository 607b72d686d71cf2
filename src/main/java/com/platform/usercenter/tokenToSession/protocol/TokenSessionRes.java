/*
 * Response data for the token-to-session exchange: the session id, its expiry time and a domain
 * whitelist.
 */
package com.platform.usercenter.tokenToSession.protocol;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 响应体
 */
@Keep
public class TokenSessionRes {
    /**
     * session id
     */
    public String sessionId;

    /**
     * session有效期
     */
    public long expireTime;

    /**
     * 白名单列表
     */
    public List<String> domainWhiteList;

    @Override
    public String toString() {
        String str = "sessionId:" + sessionId
                + " expireTime:" + expireTime;
        // A null whitelist is left out of the text rather than printed as "null".
        if (domainWhiteList != null) {
            str += " domainWhiteList:" + domainWhiteList.toString();
        }
        return str;
    }
}
