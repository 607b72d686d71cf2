/*
 * Base request body that sends a fixed app key and the time the object was created. Its sign field
 * is a digest of the fields that SignParamsExtractor collects from this object.
 */
package com.platform.usercenter.account.config.param;

import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.util.DigestUtil;
import com.jalrovik.sign.SignParamsExtractor;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class BaseParam implements IParam {
    private String appKey = "usercenter";
    private long timestamp = System.currentTimeMillis();
    /**
     * Field initializers run in declaration order, so appKey and timestamp are already set when
     * collectFields reads this object.
     */
    @SignIgnore
    private String sign = DigestUtil.digest(SignParamsExtractor.collectFields(this));
}
