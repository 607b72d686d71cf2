/*
 * Holds a list of per-business validation settings, each naming a business and app id and carrying
 * an enable switch plus the mspBizSec and mspBizK values.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 允许手动校验业务列表
 * 
 */
@Keep
public class AuthConfigListResult {
    public List<ValidateSystemConfig> validateSystemConfigList;
    @Keep
    public static class ValidateSystemConfig{
        public String businessId;
        public String mspBizSec;
        /**
         * Per-business switch; each entry in the list carries its own value.
         */
        public boolean validateSystemEnable;
        public String appId;
        public String businessName;
        public String mspBizK;
    }
}
