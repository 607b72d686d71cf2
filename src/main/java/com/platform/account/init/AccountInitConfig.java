/*
 * Holds the host's implementations of the CTA, push, upgrade, feedback and trace interfaces,
 * collected through a fluent Builder and read by AppAccountManager.initFirst. Each setter returns
 * the builder so calls can chain before create. Any interface left unset stays null in the config.
 */
package com.platform.account.init;

import com.platform.account.base.cta.IAcCta;
import com.platform.account.interfaces.IAcFeedBack;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.interfaces.IAcTrace;
import com.platform.account.interfaces.IAcUpgrade;

/**
 * 功能描述: 各模块接口注册类
 *
 */
public class AccountInitConfig {

    public IAcCta iCta;
    public IAcPush iPush;
    public IAcUpgrade iUpgrade;
    public IAcFeedBack iFeedBack;
    public IAcTrace iAcStatistics;

    /**
     * Copies the builder's fields once, so setters called on the builder after create do not
     * change this config. The builder's iStatistics becomes iAcStatistics here.
     */
    public AccountInitConfig(Builder builder) {
        iPush = builder.iPush;
        iCta = builder.iCta;
        iUpgrade = builder.iUpgrade;
        iFeedBack = builder.iFeedBack;
        iAcStatistics = builder.iStatistics;
    }

    public static class Builder {

        private IAcCta iCta;
        private IAcPush iPush;
        private IAcUpgrade iUpgrade;
        private IAcFeedBack iFeedBack;
        private IAcTrace iStatistics;

        public Builder setCta(IAcCta iCta) {
            this.iCta = iCta;
            return this;
        }

        public Builder setPush(IAcPush iPush) {
            this.iPush = iPush;
            return this;
        }

        public Builder setUpgrade(IAcUpgrade iUpgrade) {
            this.iUpgrade = iUpgrade;
            return this;
        }

        public Builder setFeedBack(IAcFeedBack iFeedBack) {
            this.iFeedBack = iFeedBack;
            return this;
        }

        public Builder setStatistics(IAcTrace iTrace) {
            this.iStatistics = iTrace;
            return this;
        }

        public AccountInitConfig create() {
            return new AccountInitConfig(this);
        }

    }

}
