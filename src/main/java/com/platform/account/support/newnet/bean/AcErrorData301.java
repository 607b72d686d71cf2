package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * @Description 当响应码为301时，后台传过来的错误数据
 */
@Keep
public class AcErrorData301 {
    /**
     * 后台给的region
     */
    @SerializedName("countryCode")
    public String region;
    /**
     * 国家码与域名的映射
     */
    @SerializedName("countryDomainMapping")
    public Map<String, String> domainConfigMap;
}
