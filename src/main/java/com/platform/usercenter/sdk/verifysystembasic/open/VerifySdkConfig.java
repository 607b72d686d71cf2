/*
 * Carries the verify SDK's settings: brand, region, the exp and open flags, and an oversea-op
 * flag. Builder setters return the builder so calls can be chained, and create copies its five
 * values into a new instance, so each instance reflects the builder as it was at that moment.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.jalrovik.config.BuildFlags;
import com.platform.account.base.utils.security.UCXor8Util;

public final class VerifySdkConfig {
    private final String mCurBrand;
    private final boolean mIsOverseaOp;
    private final boolean isExp;
    private final boolean isOpen;
    /**
     * The constructor always overwrites this "CN" initializer, so getCurRegion returns whatever
     * region the builder held.
     */
    private String mCurRegion = "CN";

    private VerifySdkConfig(Builder builder) {
        this.isOpen = builder.isOpen;
        this.isExp = builder.isExp;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
        this.mIsOverseaOp = builder.mIsOverseaOp;
    }

    public String getCurBrand() {
        return this.mCurBrand;
    }

    public String getCurRegion() {
        return this.mCurRegion;
    }

    public boolean isExp() {
        return this.isExp;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public boolean isOverseaOp() {
        return this.mIsOverseaOp;
    }

    public static class Builder {
        /**
         * The default brand comes from UCXor8Util.encrypt applied to a fixed string, evaluated
         * whenever a Builder is made.
         */
        private String mCurBrand = UCXor8Util.encrypt("@mq|ix");
        private String mCurRegion = "CN";
        private boolean isOpen = false;
        /**
         * Unlike the other flags, exp defaults to the build-time BuildFlags.IS_EXP value unless
         * isExp is called.
         */
        private boolean isExp = BuildFlags.IS_EXP;
        private boolean mIsOverseaOp = false;

        public VerifySdkConfig create() {
            return new VerifySdkConfig(this);
        }

        public Builder curBrand(String curBrand) {
            // A null or empty brand is ignored and the current value is kept, which starts as the
            // default.
            if (!TextUtils.isEmpty(curBrand)) {
                this.mCurBrand = curBrand;
            }
            return this;
        }

        public Builder curRegion(String curRegion) {
            if (!TextUtils.isEmpty(curRegion)) {
                this.mCurRegion = curRegion;
            }
            return this;
        }

        public Builder isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Builder isOverseaOp(boolean isOverseaOp) {
            this.mIsOverseaOp = isOverseaOp;
            return this;
        }
    }
}
