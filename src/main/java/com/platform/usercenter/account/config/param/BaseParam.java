package com.platform.usercenter.account.config.param;

import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.sign.DigestUtil;
import com.jalrovik.sign.SignParamUtil;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BaseParam implements IParam {
    private String appKey = "usercenter";
    private long timestamp = System.currentTimeMillis();
    @SignIgnore
    private String sign = DigestUtil.digest(SignParamUtil.buildSignSource(this));
}
