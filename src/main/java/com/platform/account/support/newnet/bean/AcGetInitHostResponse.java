/*
 * Holds the init host reply in two public fields that callers read directly; toString prints both
 * for logs, and a null map prints as "null".
 */
package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * 初始化域名配置返回：业务 host 到 url 的映射，以及下次刷新配置的间隔
 */
@Keep
public class AcGetInitHostResponse {
    /**
     * host key -> url
     */
    public Map<String, String> hostUrlMap;

    /**
     * 配置刷新间隔
     */
    public long refreshInterval;

    @Override
    public String toString() {
        return "AcGetInitHostResponse{hostUrlMap=" + hostUrlMap + ", refreshInterval=" + refreshInterval + "}";
    }
}
