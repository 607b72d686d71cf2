/*
 * Holds a fixed set of SDK settings: a brand string, a region code, and the open and exp flags.
 * Callers chain Builder setters and then call create, which copies the builder's current values
 * into a new instance, so changing the builder later does not affect instances already created.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

import android.text.TextUtils;

import com.platform.account.base.utils.security.UCXor8Util;

public final class OpenSdkConfig {
    private final String mCurBrand;
    private final String mCurRegion;
    private final boolean isOpen;
    private final boolean isExp;

    private OpenSdkConfig(Builder builder) {
        this.isOpen = builder.isOpen;
        this.isExp = builder.isExp;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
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

    public static class Builder {
        /**
         * The default brand is computed for each new Builder by passing a fixed string through
         * UCXor8Util.encrypt.
         */
        private String mCurBrand = UCXor8Util.encrypt("@mq|ix");
        private String mCurRegion = "CN";
        private boolean isOpen = false;
        private boolean isExp = false;

        public OpenSdkConfig create() {
            return new OpenSdkConfig(this);
        }

        public Builder curBrand(String curBrand) {
            // Null or empty input is ignored, so the previous value stays in place, which starts
            // as the default.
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
    }
}
